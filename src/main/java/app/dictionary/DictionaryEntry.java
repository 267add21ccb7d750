/*
 * Holds one dictionary row as a search result and turns it into plain text and Android styled
 * spans for display. The constructor splits the pipe-delimited glosses and gloss tags into
 * parallel arrays indexed by gloss number, and the span getters combine these with colours and
 * strings from AdapterSettings. Gloss spans are built lazily once, under synchronization, and
 * cached. For entries with more than five glosses, the fourth and later glosses go into a separate
 * span that is appended only while the expanded flag is false. The plain-text methods feed
 * serialization, search summaries and copied text.
 */
package app.dictionary;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;

import activity.AdapterSettings;
import app.search.SearchResult;
import app.text.JapaneseText;
import app.text.StringDiff;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ric.Jsho.R;

public final class DictionaryEntry extends SearchResult {

	/**
	 * True only when the constructor's common argument is exactly 1.
	 */
	public final boolean	 common;
	public final RelatedWords related;

	/**
	 * Related words that getRelatedSpan renders as "(a < b < c)"; startPos and endPos are stored
	 * for callers and are not read in this class.
	 */
	public static final class RelatedWords {
		public final int	     startPos, endPos;
		private final String[] words;

		public RelatedWords(final String[] words, final int startPos, final int endPos) {
			this.words = words;
			this.startPos = startPos;
			this.endPos = endPos;
		}
	}

	public final String kanji;
	private final String reading;
	private final String subscript;
	private final String[] glosses;
	public final String tags;
	/**
	 * Holds one entry per gloss, in the same order as glosses; buildGloss reads both arrays with
	 * the same index.
	 */
	private final String[] glossTags;

	/**
	 * Cached main gloss text; null means it is not built yet, which is what isBuilt tests.
	 */
	private Spanned glossSpan;
	private Spanned extraGlossSpan;
	/**
	 * Starts true, and in that state getGlossSpan leaves out extraGlossSpan; toggleExpanded flips
	 * it.
	 */
	private boolean expanded = true;

	public DictionaryEntry(final int index, final String kanji, final String reading,
	                       final String subscript, final String glosses, final String tags,
	                       final String glossTags, final int common) {
		this(index, kanji, reading, subscript, glosses, tags, glossTags, common, null);
	}

	public DictionaryEntry(final int index, final String kanji, final String reading,
	                       final String subscript, final String glosses, final String tags,
	                       final String glossTags, final int common, final RelatedWords related) {
		super(index);
		this.kanji = kanji;
		this.reading = reading;
		this.subscript = subscript;
		// The limit of -1 keeps trailing empty fields, so "a|b|" gives three glosses and the gloss
		// tags stay aligned with the glosses by position.
		this.glosses = glosses.split("\\|", -1);
		this.tags = tags;
		this.glossTags = glossTags.split("\\|", -1);
		this.common = common == 1;
		this.related = related;
	}

	/**
	 * Substring test on each comma-joined tag string, so "v" matches a tag string "n,vs".
	 */
	private boolean hasGlossTag(final CharSequence match) {
		for (final String glossTag : glossTags) {
			if (glossTag.contains(match))
				return true;
		}
		return false;
	}

	/**
	 * Shrinks the whole pitch text to 70% and lowers it to a subscript baseline, ready to append
	 * after the reading.
	 */
	private Spanned buildSubscript() {
		final SpannableString subscriptSpan =
				new SpannableString(
				subscript);
		subscriptSpan.setSpan(new RelativeSizeSpan(
				0.7f), 0,
		subscript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		subscriptSpan.setSpan(new SubscriptSpan(), 0, subscript.length(),
		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return subscriptSpan;
	}

	private Spanned buildGloss(final int index, final String filter, final int highlightColor,
	                           final int tagColor) {
		final SpannableStringBuilder gloss = new SpannableStringBuilder();

		// Numbers appear only when there is more than one gloss; index 0 shows as a bold "1: ".
		if (glosses.length > 1) {
			final Spannable glossNum = new SpannableString(String.valueOf(index + 1));
			glossNum.setSpan(new StyleSpan(Typeface.BOLD), 0, glossNum.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			gloss.append(glossNum).append(": ");
		}

		final Spannable glossText = new SpannableString(glosses[index]);
		if (filter != null) {
			// The filter is quoted so regex characters in it match literally, and (?i) makes the
			// highlight case-insensitive; for example, the filter "dog" colours both "Dog" and
			// "dog" in "Dog; hot dog".
			final Pattern pattern = Pattern.compile("(?i)(" + Pattern.quote(filter) + ")");
			final Matcher matcher = pattern.matcher(glossText);
			while (matcher.find()) {
				glossText.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher
						.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		gloss.append(glossText);

		// Gloss tags
		if (glossTags[index].length() > 0) {
			// A space follows each comma, so "n,vs" shows as "(n, vs)" in italics and tag colour
			// on an indented new line.
			final SpannableString glossTags = new SpannableString(("(").concat(
					this.glossTags[index].replace(",", ", ")).concat(
					(")")));
			glossTags.setSpan(new StyleSpan(Typeface.ITALIC), 0, glossTags.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			glossTags.setSpan(new ForegroundColorSpan(tagColor), 0, glossTags.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			gloss.append("\n    ").append(glossTags);
		}

		return gloss;
	}

	private boolean isBuilt() {
		return glossSpan != null;
	}

	private void buildGlosses(AdapterSettings settings, final String filter) {
		final int highlightColor = settings.getHighlightColor(), tagColor = settings.getTagColor();
		final SpannableStringBuilder allGlosses = new SpannableStringBuilder();
		final SpannableStringBuilder extraGlosses = new SpannableStringBuilder();
		for (int i = 0; i < glosses.length; i++) {
			// With more than five glosses, indices 3 and up go to the extra span, each preceded by
			// a newline so it continues the main span; with five or fewer, all glosses go to the
			// main span.
			if (hasMultipleGlosses() && (i > 2)) {
				extraGlosses.append("\n").append(buildGloss(i, filter, highlightColor, tagColor));
			} else {
				if (i > 0) {
					allGlosses.append("\n");
				}
				allGlosses.append(buildGloss(i, filter, highlightColor, tagColor));
			}
		}
		glossSpan = allGlosses;
		extraGlossSpan = extraGlosses;
	}

	private String getConvertedReading() {
		return JapaneseText.toRomaji(reading);
	}

	public final String getReading(final boolean convert) {
		return convert ? getConvertedReading() : reading;
	}

	/**
	 * Builds a slash-joined key of the kanji (only if present), the reading (romaji when convert
	 * is true) and the pipe-joined glosses; kanji K, reading R and glosses dog and hound give
	 * "K/R/dog|hound".
	 */
	public final String serialize(final boolean convert) {
		final StringBuilder key = new StringBuilder();

		if (hasKanji()) {
			key.append(kanji);
			key.append("/");
		}
		key.append(getReading(convert)).append("/").append(joinGlosses());
		return key.toString();
	}

	public final void toggleExpanded() {
		this.expanded = !expanded;
	}

	/**
	 * A separator is added only once the builder is non-empty, so leading empty glosses vanish:
	 * ["", "a"] joins to "a".
	 */
	public final String joinGlosses() {
		final StringBuilder glossesText = new StringBuilder();
		for (final String gloss : glosses) {
			if (glossesText.length() > 0) {
				glossesText.append("|");
			}
			glossesText.append(gloss);
		}
		return glossesText.toString();
	}

	@Override
	public final String getTitle(final boolean...args) {
		return hasKanji() ? kanji : reading;
	}

	/**
	 * args[0] must be present because it selects romaji for the reading. The fields are kanji,
	 * reading, glosses, the "Common Word" label and tags, joined as CSV; without kanji, the
	 * reading takes the first slot and the second is empty.
	 */
	@Override
	public final String getSummary(boolean...args) {
		final String common = this.common ? "Common Word" : "";
		final String[] searchableFields =
				hasKanji() ? new String[] { this.kanji, getReading(args[0]), joinGlosses(), common, tags }
		: new String[] { getReading(args[0]), "", joinGlosses(), common, tags };
    return StringDiff.joinCsv(searchableFields);
	}

	@Override
	public final String getGlossText(boolean...convert) {
		final StringBuilder allGlosses = new StringBuilder();
		if (hasKanji()) {
			allGlosses.append(reading);
		}
		for (int i = 0; i < glosses.length; i++) {
			if (allGlosses.length() > 0) {
				allGlosses.append("\n");
			}
			if (glosses.length > 1) {
				allGlosses.append(String.valueOf(i + 1));
				allGlosses.append(": ");
			}
			allGlosses.append(glosses[i]);
		}
		return allGlosses.toString();
	}

	/**
	 * Matches when the filter is a substring of the main tags or of any gloss tag. The common test
	 * passes only when the filter is a String equal to "Common Word", since no other CharSequence
	 * type equals a String.
	 */
	public final boolean matchesFilter(final CharSequence filter) {
		if (tags.contains(filter)) return true;
		if (hasGlossTag(filter)) return true;
		return filter.equals("Common Word")	&& common;
	}

	public final Spanned getReadingSpan(AdapterSettings settings) {
		final SpannableStringBuilder readingSpan = new SpannableStringBuilder(
				settings.showRomaji ? getConvertedReading() : reading);
		// The subscript is shown only when the setting is on and the pitch text is non-empty.
		if (settings.showSubscript && (subscript.length() > 0)) {
			readingSpan.append(buildSubscript());
		}
		return readingSpan;
	}

	public final Spanned getRelatedSpan(AdapterSettings settings) {
		final SpannableStringBuilder relatedSpan = new SpannableStringBuilder();
		if ((related != null) && (related.words.length != 0)) {
			final ForegroundColorSpan spanColor =
					new ForegroundColorSpan(settings.getInfoColor());
			// A zero-length inclusive span at 0 grows with each append and with the insert at 0,
			// so the info colour covers the whole parenthesised list.
			relatedSpan.setSpan(spanColor, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			for (final String word : related.words) {
				if (relatedSpan.length() > 0) {
					relatedSpan.append(" < ");
				}
				relatedSpan.append(word);
			}
			relatedSpan.insert(0, "(");
			relatedSpan.append(")");
			relatedSpan.append(settings.getString(R.string.trailing_space));
		}
		return relatedSpan;
	}

	public final Spanned getTagSpan(AdapterSettings settings) {
		final SpannableStringBuilder tagSpan = new SpannableStringBuilder();
		final ForegroundColorSpan spanColor = new ForegroundColorSpan(settings.getInfoColor());
		// Uses the same growing-span technique as getRelatedSpan. The common-word colour is set
		// over just the label's range with exclusive bounds, so it does not extend to the tags
		// appended after it.
		tagSpan.setSpan(spanColor, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		if (common) {
			tagSpan.append(settings.getString(R.string.common_word));
			final ForegroundColorSpan commonColor = new ForegroundColorSpan(settings.getCommonColor());
			tagSpan.setSpan(commonColor, 0, tagSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tags.length() > 0) {
			if (common) {
				tagSpan.append(", ");
			}
			tagSpan.append(tags.replace(",", ", "));
		}
		tagSpan.append(settings.getString(R.string.trailing_space));
		return tagSpan;
	}

	/**
	 * Synchronized so that concurrent callers build the cache once. The settings and filter only
	 * affect that first build; later calls reuse the cached spans. A fresh builder is returned
	 * each time, so callers can change it without touching the cache.
	 */
	public final synchronized Spanned getGlossSpan(AdapterSettings settings, final String filter) {
		if (!isBuilt()) {
			buildGlosses(settings, filter);
		}

		final SpannableStringBuilder nestedGlossSpan = new SpannableStringBuilder(glossSpan);
		if (!expanded) {
			nestedGlossSpan.append(extraGlossSpan);
		}
		return nestedGlossSpan;
	}

	public final boolean hasKanji() {
		return kanji.length() > 0;
	}

	public final boolean hasMultipleGlosses() {
		// More than five glosses, so six glosses split into three shown and three extra.
		return glosses.length > 5;
	}

	/**
	 * True only while the entry has extra glosses and they are hidden.
	 */
	public final boolean isExpandable() {
		return hasMultipleGlosses() && expanded;
	}
}
