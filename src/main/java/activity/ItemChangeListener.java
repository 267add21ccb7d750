package activity;

import app.dictionary.DictionaryEntry;

/**
 * Listener for a selected dictionary entry
 */
public interface ItemChangeListener {
	
	/**
	 * Called with the entry the user selected.
	 */
	public void onWordChanged(DictionaryEntry entry);
	
}
