/*
 * Links the activity's search tab to the input language. onContentReady finds the tab, registers
 * this class for search, text-change and language callbacks, and reads the Japanese-search
 * preference once. Language changes update the hint and, if that preference is on, the keyboard
 * input type. Typed text before the cursor is converted to kana, and subclasses get the final text
 * through onSearch(String).
 */
package activity;

import android.content.Intent;

import app.search.Language;
import app.text.DisplayPrefs;
import app.text.JapaneseText;

import ric.Jsho.R;
import ric.Jsho.Views.ClearEditText;
import ric.Jsho.Views.SearchTab;

/**
 * An abstract {@link BaseListActivity} with a search tab whose hint and
 * input type follow the input language
 */
public abstract class SearchActivity extends BaseListActivity implements BaseListActivity.LanguageListener, SearchTab.OnSearchListener, ClearEditText.AfterTextChangeListener {
	
	private SearchTab searchTab;
	private boolean japaneseSearchEnabled;
	
	protected final SearchTab getSearchTab() {
		return searchTab;
	}
	
	protected final void setSearchText(String text) {
		searchTab.setText(text);
	}
	
	protected final String getSearchText() {
		return searchTab.getQueryText().toString();
	}
	
	@Override
	protected void onContentReady() {
		super.onContentReady();
		// Read only here, so a later change to the preference takes effect only when the content
		// is set up again.
		japaneseSearchEnabled = DisplayPrefs.isJapaneseSearch(this);
		searchTab = findViewById(R.id.searchTab);
		searchTab.setOnSearchListener(this);
		searchTab.setOnAfterTextChangeListener(this);
		setLanguageListener(this);
	}
	
	@Override
	public final String format(String text, int selStart) {
		// Only the text before the cursor is converted. For "nihongo" with selStart 5, "nihon"
		// goes through toKana and "go" is appended unchanged.
		if (DisplayPrefs.getLanguage(this) == Language.Japanese && japaneseSearchEnabled) {
			String firstPart = text.substring(0, selStart);
			String secondPart = text.substring(selStart, text.length());
			return JapaneseText.toKana(firstPart, false).concat(secondPart);
		} else {
			return text;
		}
	}
	
	@Override
	public final void onLanguageChanged(boolean isJapanese) {
		String defaultString = getString(isJapanese ? R.string.search_jp : R.string.search_en);
		String hint = String.format("%s: %s", getString(R.string.search), defaultString);
		searchTab.setHint(hint);
		// When Japanese search is off, the input type is left as it is and only the hint changes.
		if (japaneseSearchEnabled) {
			if (isJapanese) {
				searchTab.setEmailInputType();
			} else {
				searchTab.setTextInputType();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK inserts the returned kanji at the tab's cursor; code 0 is
		// already handled by the superclass.
		if (resultCode == RESULT_OK && requestCode == 1) {
			String kanjiResult = data.getStringExtra("extraKanji");
			getSearchTab().insertText(kanjiResult);
		}
	}
	
	@Override
	public final void onSearch() {
		onSearch(getSearchText());
	}
	
	protected final boolean isJapaneseSearchEnabled() {
		return japaneseSearchEnabled;
	}
	
	protected abstract void onSearch(String searchTextStr);
	
}
