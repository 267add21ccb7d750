/*
 * Home screen that lists search history, runs dictionary searches and opens the other screens.
 * refreshHistory reloads the adapter from HistoryStore and writes the entry count into the
 * subtitle. It runs after setup, after a delete or clear, and whenever a launch made with request
 * code 0 (bookmarks or dictionary) returns. An open delete-all confirmation is tracked in
 * deleteDialogShowing and saved with the banner's ad request, so restoreState can reopen the
 * dialog and reload the banner. Request codes are 0 for dictionary and bookmarks, 1 for radical
 * input and 2 for settings.
 */
package ric.Jsho.Activities.Main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;

import app.search.Language;

import history.HistoryAdapter;
import history.HistoryEntry;
import history.HistoryStore;

import app.text.AdsManager;
import util.AppSetup;
import app.text.DisplayPrefs;
import app.text.ViewUtils;

import ric.Jsho.Activities.Bookmarks.BookmarksActivity;
import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.Activities.KanaTable.KanaTableActivity;
import ric.Jsho.Activities.RadicalInput.RadicalInputActivity;
import ric.Jsho.Activities.SettingsActivity;
import ric.Jsho.R;


import activity.AdapterSettings;
import activity.SearchActivity;

public final class MainActivity extends SearchActivity implements
		AdapterView.OnItemClickListener {
	private HistoryAdapter historyAdapter;
	private AdRequest adRequest;
	private boolean deleteDialogShowing = false;

	/**
	 * Clearing before addAll replaces the list instead of appending to it. The subtitle is the
	 * count plus the quantity-matched plural, e.g. 3 entries give "3 " followed by the plural form
	 * for 3.
	 */
	private void refreshHistory() {
		historyAdapter.clear();
		historyAdapter.addAll(HistoryStore.getEntries(this));
		historyAdapter.notifyDataSetChanged();
		getSupportActionBar().setSubtitle(String.valueOf(historyAdapter.getCount()) + " "
				+ getResources().getQuantityString(R.plurals.item,
						historyAdapter.getCount()));
	}

	private void showDeleteConfirmation() {
		// Set before showing so a saveState taken while the dialog is open records it; the dismiss
		// listener below resets it.
		deleteDialogShowing = true;
		final AlertDialog dialog = new AlertDialog.Builder(
				this).setTitle(R.string.delete_confirmation)
				.setMessage(R.string.delete_history_confirmation_dialog).create();

		dialog.setButton(AlertDialog.BUTTON_POSITIVE,
				getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the store, then refreshes so the list and subtitle show zero
						// items.
						HistoryStore.clearAll(MainActivity.this);
						refreshHistory();
						showToast(getString(R.string.delete_history_post_msg));
					}
				});

		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				getString(R.string.no), new DialogInterface.OnClickListener() {
					// Empty on purpose: the button click dismisses the dialog, which fires the
					// dismiss listener.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				deleteDialogShowing = false;
			}
		});

		dialog.show();
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();

		// Runs before any DisplayPrefs lookup in this method.
		DisplayPrefs.init(this);

		AppSetup.prepare(this);

		// List view
		AdapterSettings adapterSettings = DisplayPrefs.getAdapterSettings(this);
		historyAdapter = new HistoryAdapter(
				getString(R.string.japanese), adapterSettings.getJapaneseColor(),
				adapterSettings.getEnglishColor());

		ListView lstHistory = findViewById(R.id.lstHistory);
		lstHistory.setAdapter(historyAdapter);
		lstHistory.setOnItemClickListener(this);
		// Enables the long-press menu built in onCreateContextMenu.
		registerForContextMenu(lstHistory);

		// Set up title text
		getSupportActionBar().setTitle(getString(R.string.history));

		// Bring in the data
		refreshHistory();
	}

	@Override
	protected void onReloadRequested() {
		// The returned request is kept so saveState can hand it to restoreState.
		adRequest = AdsManager.getInstance(this).loadBanner(
				findViewById(R.id.ad), DisplayPrefs.getAdapterSettings(this).getHeaderColor());
	}

	/**
	 * Slot 0 holds the ad request (may be null) and slot 1 the dialog flag; restoreState reads
	 * the same indices.
	 */
	@Override
	protected Object[] saveState() {
		return new Object[] { adRequest, deleteDialogShowing };
	}

	@Override
	protected void restoreState(Object[] savedState) {
		// Restore ad
		if (savedState[0] != null) {
			adRequest = AdsManager.getInstance(this).loadBannerInto(
					findViewById(R.id.ad),
					(AdRequest) savedState[0],
					DisplayPrefs.getAdapterSettings(this).getHeaderColor());
		}

		// Reopening sets deleteDialogShowing back to true inside showDeleteConfirmation.
		if ((boolean) savedState[1]) {
			showDeleteConfirmation();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Settings returns with code 2; main is reopened only on RESULT_OK with extraRecreate
		// true.
		case 2:
			if (resultCode == RESULT_OK
					&& data.getBooleanExtra("extraRecreate", false))
				openMain();
			break;

		// Runs for any result code. Request code 1 (radical input) has no case and gets only the
		// super call.
		case 0:
			refreshHistory();
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		// Id 0 is the Delete entry added in onCreateContextMenu. info.position is passed straight
		// to the store, which relies on the adapter holding entries in the order
		// HistoryStore.getEntries returned them.
		case 0:
			HistoryStore.delete(this, info.position);
			refreshHistory();
			return true;

		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupWordActivity(savedInstanceState, R.layout.activity_main, R.menu.main, false);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		menu.setHeaderTitle(getString(R.string.options_for,
				((HistoryEntry) historyAdapter.getItem(info.position)).text));
		// Group 0, id 0, order 0; the id must match case 0 in onContextItemSelected.
		menu.add(0, 0, 0, getString(R.string.delete));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		HistoryEntry item = ((HistoryEntry) historyAdapter
				.getItem(position));
		// Sets the search language from the entry and fills the search text; it does not start a
		// search.
		applyLanguage(item.language == Language.Japanese);
		setSearchText(item.text);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuSettings:
			startActivityForResult(new Intent(this, SettingsActivity.class), 2);
			overridePendingTransition(R.anim.slide_in_top, R.anim.hold);
			return true;

		case R.id.menuBookmarks:
			startActivityForResult(new Intent(this, BookmarksActivity.class), 0);
			overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
			return true;

		case R.id.menuClearHistory:
			// An empty history gets a toast instead of a confirmation.
			if (historyAdapter.getCount() > 0)
				showDeleteConfirmation();
			else
				showToast(getString(R.string.delete_history_invalid));
			return true;

		case R.id.menuKanaTable:
			startActivity(new Intent(this, KanaTableActivity.class));
			overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
			return true;

		case R.id.menuRadicalInput:
			startActivityForResult(new Intent(this, RadicalInputActivity.class), 1);
			overridePendingTransition(R.anim.slide_in_top, R.anim.hold);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onSearch(String query) {
		ViewUtils.hideKeyboard(this, getSearchTab());

		final Intent intent = new Intent(this, DictionaryActivity.class);
		// The extra is taken from getSearchText(), not from the query parameter.
		intent.putExtra("extraQuery", getSearchText());
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}
}
