/*
 * Base for list screens that show word and kanji entries. It builds their context menus and
 * handles the chosen item ids, opens search and details screens, and keeps the input-language and
 * romaji preferences in step with the options menu and any registered listeners. setupWordActivity
 * must run first so that menuResId is set before onCreateOptionsMenu inflates it. Child screens
 * are started with request code 0, and on return both preferences are re-applied because the child
 * may have changed them.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

import app.dialog.ErrorDialog;
import app.dictionary.DictionaryEntry;
import app.dictionary.JapaneseQuery;
import app.dictionary.KanjiCharQuery;
import app.dictionary.KanjiEntry;
import app.search.Language;
import app.text.AppVersionInfo;
import app.text.DisplayPrefs;
import app.text.JapaneseText;
import app.text.StoreHelper;

import app.grammar.EntrySource;

import anki.AnkiIntents;
import anki.AnkiNote;

import java.util.ArrayList;

import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.Activities.Main.MainActivity;
import ric.Jsho.Activities.WordDetails.WordDetailsActivity;
import ric.Jsho.R;

public abstract class BaseListActivity extends ToolbarActivity {
	
	private int menuResId;
	private LanguageListener languageListener;
	private FuriganaListener romajiListener;
	private MenuItem inputLanguageItem;
	
	private static Intent buildFlashcardIntent(AnkiNote item) {
		// A new intent is built for each check and launch; the same builder feeds both the menu
		// test and the item handler.
		return AnkiIntents.createIntent(item, "ja", "en", false);
	}
	
	protected final void addKanjiMenu(ContextMenu menu, KanjiEntry entry) {
		// The flashcard item (id 10) is added only when some installed app can handle the intent.
		if (AppVersionInfo.canHandle(this, buildFlashcardIntent(entry))) {
			menu.add(0, 10, 10, getString(R.string.send_to_ankidroid));
		}
		menu.add(0, 30, 30, getString(R.string.copy_kanji));
		menu.add(0, 31, 31, getString(R.string.copy_meaning));
		menu.add(0, 32, 32, getString(R.string.copy_kunyomi));
		menu.add(0, 33, 33, getString(R.string.copy_onyomi));
		menu.add(0, 34, 34, getString(R.string.copy_all));
	}
	
	protected final void addWordMenu(ContextMenu menu, DictionaryEntry entry) {
		if (AppVersionInfo.canHandle(this, buildFlashcardIntent(entry))) {
			menu.add(0, 10, 10, getString(R.string.send_to_ankidroid));
		}
		if (entry.hasKanji()) {
			// Kanji search (20) appears only for entries with kanji, while the reading search (21)
			// is always offered.
			menu.add(0, 20, 20, getString(R.string.search_for, entry.kanji));
		}
		menu.add(0, 21, 21, getString(R.string.search_for, entry.getReading(false)));
		menu.add(0, 22, 22, getString(R.string.search_internet));
		if (entry.hasKanji()) {
			menu.add(0, 30, 30, getString(R.string.copy_kanji));
		}
		// The label follows the current romaji preference, matching what case 31 of onWordMenuItem
		// copies.
		int res = DisplayPrefs.isRomajiDisplay(this) ? R.string.copy_romaji : R.string.copy_furigana;
		menu.add(0, 31, 31, getString(res));
		menu.add(0, 32, 32, getString(R.string.copy_translation));
		menu.add(0, 33, 33, getString(R.string.copy_all));
	}
	
	/**
	 * Ids 30 to 34 mean kanji, meaning, kun, on and all here, unlike in onWordMenuItem. Any other
	 * id returns false so the caller can pass it on.
	 */
	protected final boolean onKanjiMenuItem(int id, KanjiEntry entry) {
		switch(id) {
			case 10:
				startActivity(buildFlashcardIntent(entry));
				return true;
		    case 30:
		        copyToClipboard(entry.kanji);
		        return true;
		    case 31:
		        copyToClipboard(entry.meaning);
		        return true;
		    case 32:
		        // Kun and on readings are copied in romaji or kana according to the preference
		        // read at click time.
		        copyToClipboard(entry.getKun(DisplayPrefs.isRomajiDisplay(this)));
		        return true;
		    case 33:
		        copyToClipboard(entry.getOng(DisplayPrefs.isRomajiDisplay(this)));
		        return true;
		    case 34:
		        copyToClipboard(entry.serialize(DisplayPrefs.isRomajiDisplay(this)));
		        return true;
		    default:
		        return false;
		}
	}
	
	/**
	 * Ids must match those added by addWordMenu; 30 to 33 copy kanji, reading, translation and
	 * all. Unknown ids return false.
	 */
	protected final boolean onWordMenuItem(int id, DictionaryEntry entry) {
		switch(id) {
			case 10:
				startActivity(buildFlashcardIntent(entry));
				return true;
		    case 20:
		    	Intent kanjiSearch = new Intent(this, DictionaryActivity.class);
		    	kanjiSearch.putExtra("extraQuery", entry.kanji);
		    	// Request code 0 makes onActivityResult re-read language and romaji preferences
		    	// when the search screen closes.
		    	startActivityForResult(kanjiSearch, 0);
		    	overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
		    	return true;
		    case 21:
		    	Intent readingSearch = new Intent(this, DictionaryActivity.class);
		    	String query = entry.getReading(false);
		    	readingSearch.putExtra("extraQuery", query);
		    	startActivityForResult(readingSearch, 0);
		    	overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
		    	return true;
		    case 22:
		    	try {
		    		// An entry without kanji is searched by its kana reading. Any failure is shown
		    		// in a dialog, and the item still counts as handled.
		    		StoreHelper.openSearchUrl(this, entry.hasKanji() ? entry.kanji : entry.getReading(false));
		    	} catch (Exception e) {
		    		ErrorDialog.showError(this, e);
		    	}
		    	return true;
		    case 30:
		        copyToClipboard(entry.kanji);
		        return true;
		    case 31:
		        copyToClipboard(entry.getReading(DisplayPrefs.isRomajiDisplay(this)));
		        return true;
		    case 32:
		        copyToClipboard(entry.joinGlosses());
		        return true;
		    case 33:
		        copyToClipboard(entry.serialize(DisplayPrefs.isRomajiDisplay(this)));
		        return true;
		    default:
		        return false;
		}
	}
	
	protected final void setupWordActivity(Bundle savedInstanceState, int layout, int menuResId, boolean allowUpButton) {
		this.menuResId = menuResId;
		// The theme is set before setupActivity inflates the layout, because setTheme only affects
		// views created after it.
		setTheme(DisplayPrefs.getThemeResId(this));
		super.setupActivity(savedInstanceState, layout, allowUpButton);
	}
	
	protected final void openMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from screens started with code 0 trigger the refresh; other codes are left
		// to subclasses.
		if (requestCode == 0) {
			setLanguage(DisplayPrefs.getLanguage(this));
			updateRomaji(DisplayPrefs.isRomajiDisplay(this));
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(menuResId, menu);
		// May be null if the inflated menu lacks this item; applyLanguage checks for that.
		inputLanguageItem = menu.findItem(R.id.menuInputLanguage);
		// Applying the stored preferences here updates the menu item and notifies listeners once
		// the menu exists.
		setLanguage(DisplayPrefs.getLanguage(this));
		updateRomaji(DisplayPrefs.isRomajiDisplay(this));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menuInputLanguage) {
			toggleLanguage();
			return true;
		}
		if (itemId == R.id.menuRomajiDisplay) {
			toggleRomaji();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	protected final void openWordDetails(String word, String reading, EntrySource classifierType) {
		KanjiCharQuery query = new KanjiCharQuery(this);
		try {
			// On a query error the dialog is shown, but the code goes on with whatever results the
			// query holds.
			query.executeQuery(new JapaneseQuery(JapaneseText.normalize(word), Language.Japanese));
		} catch (Exception e) { 
			ErrorDialog.showError(this, e);
		}
		// The details screen opens if the word has at least one kanji result or a classifier type
		// other than Other. Otherwise only a toast is shown.
		if (query.getResults().size() > 0 || classifierType != EntrySource.Other) {
			Intent intent = new Intent(this, WordDetailsActivity.class);
			intent.putExtra("extraWord", word);
			intent.putExtra("extraReading", reading);
			// The cast selects the Serializable overload of putExtra and fails if getResults
			// returns a list that is not an ArrayList.
			intent.putExtra("extraKanjiList", (ArrayList) query.getResults());
			intent.putExtra("extraClassifierType", classifierType);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
		} else {
			showToast(getString(R.string.no_word_details_for, word));
		}
	}
	
	protected final void setLanguage(Language language) {
		applyLanguage(language == Language.Japanese);
	}
	
	/**
	 * The menu item is updated first, then the preference is saved, then the listener is told. A
	 * listener that reads DisplayPrefs therefore sees the new value.
	 */
	protected final void applyLanguage(boolean isJapanese) {
		if (inputLanguageItem != null) {
			inputLanguageItem.setTitle(getString(isJapanese ? R.string.japanese : R.string.english));
			inputLanguageItem.setIcon(isJapanese ? R.drawable.ic_japanese : R.drawable.ic_english);
		}
		DisplayPrefs.setJapanese(this, isJapanese);
		if (languageListener != null) {
			languageListener.onLanguageChanged(isJapanese);
		}
	}
	
	protected final void setLanguageListener(LanguageListener listener) {
		languageListener = listener;
	}
	
	protected final void setFuriganaListener(FuriganaListener listener) {
		romajiListener = listener;
	}
	
	protected final void updateRomaji(boolean isRomaji) {
		DisplayPrefs.setRomajiDisplay(this, isRomaji);
		if (romajiListener != null) {
			romajiListener.onFuriganaToggled(isRomaji);
		}
	}
	
	protected final void toggleLanguage() {
		// Japanese switches to English, and any other language switches to Japanese.
		applyLanguage(DisplayPrefs.getLanguage(this) != Language.Japanese);
	}
	
	protected final void toggleRomaji() {
		updateRomaji(DisplayPrefs.isRomajiDisplay(this) == false);
	}
	
	public interface LanguageListener {
		
		public void onLanguageChanged(boolean isJapanese);
		
	}
	
	public interface FuriganaListener {
		
		public void onFuriganaToggled(boolean showRomaji);
		
	}
	
}
