/*
 * Shows a kana table that switches between hiragana and katakana and opens a stroke-order dialog
 * for a tapped kana. The base class's hooks do the setup: onContentReady binds the table and its
 * click listener, and onReloadRequested and restoreState both end in updateTitle so the subtitle
 * matches the table's current script. saveState carries only that script flag. A dialog that is
 * showing is written into the instance Bundle under "dialogState" and dismissed, then rebuilt from
 * that Bundle in onRestoreInstanceState.
 */
package ric.Jsho.Activities.KanaTable;

import android.os.Bundle;
import android.view.MenuItem;

import app.dialog.StrokeOrderDialog;

import app.text.DisplayPrefs;

import ric.Jsho.R;
import ric.Jsho.Views.KanaTable;

import activity.BaseListActivity;

public final class KanaTableActivity extends BaseListActivity implements KanaTable.OnKanaClickListener {
	// Views
	private KanaTable kanaTable;

	// Saved info
	private StrokeOrderDialog activeDialog;

	/**
	 * The subtitle is read from kanaTable.isHiragana(), so this must run after every script
	 * change; it does nothing when there is no action bar.
	 */
	private void updateTitle() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setSubtitle(getString(kanaTable.isHiragana() ? R.string.hiragana
					: R.string.katakana));
		}
	}

	private void showKanaDialog(char kana) {
		activeDialog = new StrokeOrderDialog(this, DisplayPrefs.getDialogTheme(this),
				kana, R.raw.kana_paths);
		activeDialog.show();
	}

	private void showRestoredDialog(Bundle dialogState) {
		activeDialog = new StrokeOrderDialog(this, DisplayPrefs.getDialogTheme(this),
				dialogState);
		activeDialog.show();
	}

	@Override
	protected void onContentReady() {
		kanaTable = findViewById(R.id.kanaTable);
		kanaTable.setOnKanaClickListener(this);
	}

	@Override
	protected void onReloadRequested() {
		updateTitle();
	}

	@Override
	protected Object[] saveState() {
		// Slot 0 must be a Boolean because restoreState unboxes it with a cast.
		return new Object[] { kanaTable.isHiragana() };
	}

	@Override
	protected void restoreState(Object[] savedState) {
		kanaTable.setIsHiragana((boolean) savedState[0]);
		updateTitle();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupWordActivity(savedInstanceState, R.layout.activity_kana_table, R.menu.kana_table, true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			openMain();
			return true;

		case R.id.menuToggleKana:
			// Flip the script first, then refresh the subtitle so it names the new script.
			kanaTable.setIsHiragana(!kanaTable.isHiragana());
			updateTitle();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The key exists only when onSaveInstanceState found a showing dialog.
		if (savedInstanceState.containsKey("dialogState"))
			showRestoredDialog(savedInstanceState.getParcelable("dialogState"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Preserve stroke order dialog if visible
		if (activeDialog != null && activeDialog.isShowing()) {
			outState.putParcelable("dialogState", activeDialog.saveState());
			// Dismissed after its state is captured, so only the copy rebuilt from the Bundle is
			// shown after restore.
			activeDialog.dismiss();
		}
	}

	@Override
	public void onKanaClick(char kana) {
		showKanaDialog(kana);
	}
}
