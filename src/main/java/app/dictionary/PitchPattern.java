package app.dictionary;

import java.io.Serializable;

public final class PitchPattern implements Serializable
{
	public final PitchSegment[] segments;

	private PitchPattern(PitchSegment[] segments)
	{
		this.segments = segments;
	}

	/**
	 * Input must start with "/", since the first character is dropped unread. Segments are
	 * separated by "/", so "/m1c2/s3" gives two segments.
	 */
	public static PitchPattern parse(String accents)
	{
		String input = accents.substring(1); // remove first /
		String[] bits = input.split("/");
		PitchSegment[] segments = new PitchSegment[bits.length];
		for (int b = 0; b < bits.length; b++)
		{
			segments[b] = PitchSegment.parse(bits[b]);
		}
		return new PitchPattern(segments);
	}

	public static final class PitchSegment implements Serializable
	{

		public final PitchMora[] nodes;

		public PitchSegment(PitchMora[] nodes)
		{
			this.nodes = nodes;
		}

		/**
		 * Splits before every m, c or s in either case, except at the start, so each piece begins
		 * with its symbol letter: "m1,2c3" gives "m1,2" and "c3".
		 */
		public static PitchSegment parse(String accentBit)
		{
			// split and keep the character
			String[] bits = accentBit.split("(?i)(?<!\\A)(?=m|c|s)");
			PitchMora[] nodes = new PitchMora[bits.length];
			for (int n = 0; n < bits.length; n++)
			{
				nodes[n] = PitchMora.parse(bits[n]);
			}
			return new PitchSegment(nodes);
		}
	}

	public static final class PitchMora implements Serializable
	{
		public final char symbol;
		public final float[] values;

		public PitchMora(char symbol, float[] values)
		{
			this.symbol = symbol;
			this.values = values;
		}

		/**
		 * The first character is the symbol and the rest are comma-separated floats: "m1,2.5"
		 * gives 'm' and {1, 2.5}. A non-numeric value throws a RuntimeException whose message is
		 * just that value.
		 */
		public static PitchMora parse(String entry)
		{
			String[] bits = entry.substring(1).split(",");
			float[] values = new float[bits.length];
			for (int i = 0; i < bits.length; i++)
			{
				try
				{
					values[i] = Float.parseFloat(bits[i]);
				}
				catch (Exception e)
				{
					throw new RuntimeException(bits[i]);
				}
			}
			return new PitchMora(entry.charAt(0), values);
		}
	}
}
