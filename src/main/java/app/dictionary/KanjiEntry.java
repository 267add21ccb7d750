/*
 * Holds one kanji dictionary row and formats it for result lists, search summaries and export. The
 * constructor turns stored |-separated lists into readable text, using commas for meanings and 、
 * for readings. The reading getters convert to romaji on request, turning 、 back into ", ".
 * Display methods combine these with AdapterSettings colours and strings into Spanned text. A
 * grade or JLPT value of 0 means none and gives empty labels.
 */
package app.dictionary;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.search.SearchResult;
import app.text.EntryViewBinder;
import app.text.JapaneseText;
import app.text.StringDiff;
import activity.AdapterSettings;

import ric.Jsho.R;

public final class KanjiEntry extends SearchResult
{
	public final String kanji;
	public final String meaning;
	public final int strokes;

	private final int grade;
	private final int jlpt;
	private final int frequency;
	private final String kun;
	private final String ong;

	public KanjiEntry(int id, String kanji, String meaning, int grade, int jlpt, int frequency, int strokes, String kun, String ong)
	{
		super(id);
		this.kanji = kanji;
		// meaning, kun and ong must be non-null, since replace is called on each.
		this.meaning = meaning.replace("|", ", ");
		this.grade = grade;
		this.jlpt = jlpt;
		this.frequency = frequency;
		this.strokes = strokes;
		this.kun = kun.replace("|", "、");
		this.ong = ong.replace("|", "、");
	}

	//region Properties
	private String gradeLabel()
	{
		// 0 gives an empty label, 7 gives "Secondary School", and any other value gives "Grade N",
		// so 3 gives "Grade 3".
		switch (grade)
		{
			case 0:
				return "";
			case 7:
				return "Secondary School";
			default:
				return "Grade " + String.valueOf(grade);
		}
	}

	private String jlptLabel()
	{
		// A value of 2 gives "JLPT N2".
		return jlpt == 0 ? "" : "JLPT N"  + String.valueOf(jlpt);
	}

	@Override
	public final String getTitle(boolean... data)
	{
		return kanji;
	}

	@Override
	public final String getSummary(boolean... data)
	{
		final String kanjiTypeKeyword = hasGrade() ? "Jouyou Kanji" : "";
		// data[0] selects romaji readings, so callers must pass at least one flag or the index
		// throws.
		return StringDiff.joinCsv(new String[]{kanji, getKun(data[0]), getOng(data[0]), meaning, kanjiTypeKeyword, gradeLabel(), jlptLabel()});
	}

	@Override
	public final String getGlossText(boolean... data)
	{
		return meaning + "\n" + getReadings(false);
	}

	public final String frequencyText()
	{
		// A frequency of 0 is shown as ">2500".
		return frequency == 0 ? ">2500" : String.valueOf(frequency);
	}
	//endregion

	//region Format
	public final String getReadings(boolean romaji)
	{
		String kun = getKun(romaji);
		String ong = getOng(romaji);
		// The newline is added only when both readings are present, so a missing one leaves no
		// blank line.
		String separator = kun.length() != 0 && ong.length() != 0 ? "\n" : "";
		return kun + separator + ong;
	}

	public final Spanned highlightKanji(AdapterSettings settings, String query)
	{
		return StringDiff.highlight(kanji, query, settings.getHighlightColor());
	}

	public final Spanned buildInfo(AdapterSettings settings, boolean romaji)
	{
		// In romaji mode each label gets a trailing string from resources.
		final String extraSpaces = romaji ? settings.getString(R.string.trailing_space) : "";

		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (hasGrade())
		{
			builder.append(settings.getString(R.string.jouyou_kanji));
			// The span is set before the grade is appended, so the accent colour covers only the
			// jouyou label.
			builder.setSpan(new ForegroundColorSpan(settings.getAccentColor()), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(", ")
					.append(gradeLabel())
					.append(extraSpaces);
		}
		if (hasJlpt())
		{
			// The JLPT label goes on its own line only when a grade line came before it.
			if (builder.length() > 0)
			{
				builder.append("\n");
			}
			builder.append(jlptLabel())
					.append(extraSpaces);
		}
		return builder;
	}

	public final Spanned buildColoredInfo(AdapterSettings settings, boolean romaji)
	{
		// The text is copied into a SpannableString so another span can be added.
		Spannable grayedInfo = new SpannableString(buildInfo(settings, romaji));
		if (grayedInfo.length() > 0)
		{
			// Gray runs from the first comma to the end, covering the grade and JLPT labels while
			// the jouyou label keeps its accent colour; with no comma, indexOf gives -1, clamped
			// to 0, so everything is gray.
			int start = Math.max(grayedInfo.toString().indexOf(","), 0);
			grayedInfo.setSpan(new ForegroundColorSpan(settings.getGrayColor()), start, grayedInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return grayedInfo;
	}

	public final Spanned highlightMeaning(AdapterSettings settings, String query)
	{
		return StringDiff.highlight(meaning, query, settings.getHighlightColor());
	}

	public final Spanned highlightReadings(AdapterSettings settings, String query)
	{
		// Readings are given in romaji when settings.showRomaji is set.
		return EntryViewBinder.highlightMatches(settings, getReadings(settings.showRomaji), query);
	}
	//endregion

	//region Query
	public final boolean hasJlpt()
	{
		return jlpt != 0;
	}

	public final boolean hasGrade()
	{
		return grade != 0;
	}

	public final String getKun(boolean romaji)
	{
		return romaji ? JapaneseText.toRomaji(kun).replace("、", ", ") : kun;
	}

	public final String getOng(boolean romaji)
	{
		return romaji ? JapaneseText.toRomaji(ong).replace("、", ", ") : ong;
	}
	//endregion

	public final String serialize(boolean romaji)
	{
		// Fields are slash-separated; the meaning is already comma-joined by the constructor.
		return kanji + "/" + meaning + "/" + getKun(romaji) + "/" + getOng(romaji);
	}
}
