/*
 * Fills the views of dictionary result rows from DictionaryEntry and KanjiEntry objects.
 * bindEntryView composes the kanji-and-reading line, gloss, tag line and expand arrow of a word
 * row, while bindEntryDetails fills the labels of a kanji row. When a search text is given,
 * matching parts are colored through highlightMatches or the entry's own highlight methods. Each
 * view must hold the label ids its binder looks up, or setText fails on a null view.
 */
package app.text;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import activity.AdapterSettings;
import activity.ItemChangeListener;

import app.dictionary.DictionaryEntry;
import app.dictionary.KanjiEntry;

import ric.Jsho.R;
import ric.Jsho.Views.ArrowImageView;

public abstract class EntryViewBinder {
	
	// Entry text, followed by its reading in full-width brackets when the entry has one
	private static Spanned buildKanjiText(AdapterSettings settings, DictionaryEntry entry, String query) {
		// entry.kanji is highlighted separately and becomes the leading text when the entry has
		// a reading.
		CharSequence kanji = entry.kanji;
		if (query != null) {
			kanji = highlightMatches(settings, kanji, query);
		}
		SpannableString reading = new SpannableString(entry.getReadingSpan(settings));
		if (entry.hasKanji()) {
			// The color is applied before highlighting, so highlight spans are layered on top of
			// it.
			reading.setSpan(new ForegroundColorSpan(settings.getReadingColor()), 0, reading.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (query != null) {
			reading = new SpannableString(highlightMatches(settings, reading, query));
		}
		if (entry.hasKanji()) {
			// The result reads: the kanji, then the divider, then the reading inside "［" and "］".
			return new SpannableStringBuilder(kanji).append(settings.getString(R.string.kanji_reading_divider)).append("\uff3b").append(reading).append("\uff3d");
		}
		// Without kanji, only the reading is returned and the highlighted entry.kanji is
		// dropped.
		return reading;
	}
	
	/**
	 * The tag span forms the first line. An empty related span returns tagSpan itself, with no
	 * trailing newline.
	 */
	private static Spanned buildMeaningText(AdapterSettings settings, DictionaryEntry entry) {
		Spanned tagSpan = entry.getTagSpan(settings);
		CharSequence relatedSpan = entry.getRelatedSpan(settings);
		// TextUtils.concat returns a SpannedString because tagSpan carries spans, which is why the
		// cast holds.
		if (relatedSpan.length() > 0) {
			return (Spanned)TextUtils.concat(tagSpan, "\n", relatedSpan);
		}
		return tagSpan;
	}
	
	/**
	 * Colors match.startPos to match.endPos of fragment, then prefixes the R.string.text label,
	 * and the span moves with the fragment. For example, a label of length n and a match at 2..4
	 * end up colored at n+2..n+4. Positions outside fragment make setSpan throw.
	 */
	public static Spanned buildLabeledText(AdapterSettings settings, String fragment, DictionaryEntry.RelatedWords match) {
		int highlightColor = settings.getHighlightColor();
		SpannableStringBuilder insert = new SpannableStringBuilder(fragment);
		insert.setSpan(new ForegroundColorSpan(highlightColor), match.startPos, match.endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return insert.insert(0, settings.getString(R.string.text));
	}
	
	/**
	 * When JapaneseText.toRomaji changes the keyword, both the keyword and its romaji form are
	 * highlighted. A keyword already equal to its romaji form takes the single-pattern path.
	 */
	public static Spanned highlightMatches(AdapterSettings settings, CharSequence text, String keyword) {
		int highlightColor = settings.getHighlightColor();
		String romaji = JapaneseText.toRomaji(keyword);
		if (romaji.equals(keyword)) {
			return StringDiff.highlight(text, keyword, highlightColor);
		}
		return StringDiff.highlightAll(text, new CharSequence[] {
			keyword, romaji
		}, highlightColor);
	}
	
	private static void bindExpandButton(final DictionaryEntry dictionaryEntry, View view, final ItemChangeListener itemChangeListener) {
		ArrowImageView arrowImageView = view.findViewById(R.id.imgExpand);
		arrowImageView.setAlpha(153);
		arrowImageView.setDirection(ArrowImageView.Direction.Down);
		// Non-expandable rows reserve no space for the arrow.
		arrowImageView.setVisibility(dictionaryEntry.isExpandable() ? View.VISIBLE : View.GONE);
		// The listener is checked at click time, so a null listener makes a tap do nothing.
		arrowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				ItemChangeListener listener = itemChangeListener;
				if (listener != null) {
					listener.onWordChanged(dictionaryEntry);
				}
			}
		});
	}
	
	/**
	 * Each label shows plain entry data when highlightText is null and the entry's highlighted
	 * version otherwise. The grade label is filled the same way in both cases.
	 */
	public static void bindEntryDetails(KanjiEntry kanjiEntry, String highlightText, View view, AdapterSettings adapterSettings) {
		TextView kanjiLabel = view.findViewById(R.id.lblKanji);
		TextView meaningLabel = view.findViewById(R.id.lblMeaning);
		TextView readingLabel = view.findViewById(R.id.lblReading);
		TextView gradeLabel = view.findViewById(R.id.lblGrade);
		CharSequence kanjiText;
		if (highlightText == null) {
			kanjiText = kanjiEntry.kanji;
		}
		else {
			kanjiText = kanjiEntry.highlightKanji(adapterSettings, highlightText);
		}
		kanjiLabel.setText(kanjiText);
		CharSequence meaningText;
		if (highlightText == null) {
			meaningText = kanjiEntry.meaning;
		}
		else {
			meaningText = kanjiEntry.highlightMeaning(adapterSettings, highlightText);
		}
		meaningLabel.setText(meaningText);
		CharSequence readingsText;
		if (highlightText == null) {
			// With no highlighting, the readings depend on adapterSettings.showRomaji.
			readingsText = kanjiEntry.getReadings(adapterSettings.showRomaji);
		}
		else {
			readingsText = kanjiEntry.highlightReadings(adapterSettings, highlightText);
		}
		readingLabel.setText(readingsText);
		gradeLabel.setText(kanjiEntry.buildColoredInfo(adapterSettings, true));
	}
	
	/**
	 * keyword may be null. buildKanjiText then skips highlighting, and keyword is passed unchanged
	 * to getGlossSpan.
	 */
	public static void bindEntryView(final DictionaryEntry entry, final String keyword, View view, final ItemChangeListener itemChangeListener, AdapterSettings settings) {
		TextView kanjiLabel = view.findViewById(R.id.lblKanji);
		TextView translationLabel = view.findViewById(R.id.lblTranslation);
		TextView classifierLabel = view.findViewById(R.id.lblMainClassifier);
		// SPANNABLE keeps the label's text spannable, so its spans can still be changed after it
		// is set.
		kanjiLabel.setText(buildKanjiText(settings, entry, keyword), TextView.BufferType.SPANNABLE);
		translationLabel.setText(entry.getGlossSpan(settings, keyword));
		classifierLabel.setText(buildMeaningText(settings, entry));
		bindExpandButton(entry, view, itemChangeListener);
	}
	
}
