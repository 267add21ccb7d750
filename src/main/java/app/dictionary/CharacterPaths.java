/*
 * Turns a text outline of a character into path data: CharacterPaths.parse cuts the line into
 * strokes, StrokePath.parse cuts each stroke into commands, and PathCommand.parse reads each
 * command's letter and numbers. All three types are Serializable, so a parsed result can be stored
 * or passed whole.
 */
package app.dictionary;

import java.io.Serializable;

public final class CharacterPaths implements Serializable
{
	public final StrokePath[] strokes;

	private CharacterPaths(StrokePath[] strokes)
	{
		this.strokes = strokes;
	}

	/**
	 * Input must start with "/", since the first character is dropped unread. Strokes are
	 * separated by "/", so "/m1c2/s3" gives two strokes.
	 */
	public static CharacterPaths parse(String line)
	{
		String input = line.substring(1); // remove first /
		String[] bits = input.split("/");
		StrokePath[] strokes = new StrokePath[bits.length];
		for (int b = 0; b < bits.length; b++)
		{
			strokes[b] = StrokePath.parse(bits[b]);
		}
		return new CharacterPaths(strokes);
	}

	public static final class StrokePath implements Serializable
	{

		public final PathCommand[] commands;

		public StrokePath(PathCommand[] commands)
		{
			this.commands = commands;
		}

		/**
		 * The lookahead splits before each m, c or s in either case, but not at the start, so
		 * "m1,2c3,4" yields the commands "m1,2" and "c3,4".
		 */
		public static StrokePath parse(String stroke)
		{
			// split and keep the character
			String[] bits = stroke.split("(?i)(?<!\\A)(?=m|c|s)");
			PathCommand[] commands = new PathCommand[bits.length];
			for (int n = 0; n < bits.length; n++)
			{
				commands[n] = PathCommand.parse(bits[n]);
			}
			return new StrokePath(commands);
		}
	}

	public static final class PathCommand implements Serializable
	{
		public final char symbol;
		public final float[] values;

		public PathCommand(char symbol, float[] values)
		{
			this.symbol = symbol;
			this.values = values;
		}

		public static PathCommand parse(String entry)
		{
			// The text after the letter is split on commas, so "c1.5,2" gives symbol 'c' and
			// values {1.5, 2}; a value that is not a float is rethrown as a RuntimeException
			// carrying that text.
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
			return new PathCommand(entry.charAt(0), values);
		}
	}
}
