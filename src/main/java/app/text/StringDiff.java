package app.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;
import java.util.Locale;

/**
 * Text helpers: differences, CSV records, highlighting, clipboard and labels.
 */
public abstract class StringDiff {
	/**
	 * The first index where the two differ, or the shorter length when one starts the other.
	 */
	public static int indexOfFirstDifference(String a, String b) {
		int length = Math.min(a.length(), b.length());
		for (int i = 0; i < length; i++) {
			if (a.charAt(i) != b.charAt(i)) return i;
		}
		return length;
	}

	/**
	 * One CSV record without a line end: every field quoted, inner quotes doubled, null as empty.
	 */
	public static String joinCsv(String[] fields) {
		StringBuilder out = new StringBuilder();
		for (String field : fields) {
			if (out.length() > 0) out.append(',');
			out.append('"').append(field == null ? "" : field.replace("\"", "\"\"")).append('"');
		}
		return out.toString();
	}

	/**
	 * A copy of the text, keeping its spans, with every occurrence of the query coloured,
	 * ignoring case.
	 */
	public static Spanned highlight(CharSequence text, String query, int color) {
		return highlightAll(text, new CharSequence[] { query }, color);
	}

	public static Spanned highlightAll(CharSequence text, CharSequence[] queries, int color) {
		SpannableString result = new SpannableString(text);
		String lower = text.toString().toLowerCase(Locale.ROOT);
		for (CharSequence query : queries) {
			if (query == null || query.length() == 0) continue;
			String needle = query.toString().toLowerCase(Locale.ROOT);
			for (int at = lower.indexOf(needle); at >= 0; at = lower.indexOf(needle, at + needle.length())) {
				result.setSpan(new ForegroundColorSpan(color), at, at + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	public static String truncate(String text, int maxChars) {
		return text.length() <= maxChars ? text : text.substring(0, maxChars) + "…";
	}

	public static void setClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/**
	 * "Copyright © start–year" up to this year, or the start year alone.
	 */
	public static String formatCopyright(int startYear) {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return "Copyright © " + startYear + (year > startYear ? "–" + year : "");
	}
}
