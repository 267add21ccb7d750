/*
 * Lets the user pick radicals and collects kanji that contain them. Two raw resources are parsed:
 * radical_kanji into a list of RadicalInfo, and kanji_radical into a map from each kanji character
 * to its KanjiRadicals. Both go to a RadicalAdapter, whose selection callback loads the remaining
 * kanji into the KanjiGridAdapter and sets the title. Tapped kanji are appended to
 * SelectedKanjiTab, and Done returns their text as "extraKanji" with RESULT_OK. The arrow toggles
 * radicalExpanded, which swaps the layout weights of the two grids.
 */
package ric.Jsho.Activities.RadicalInput;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.text.ViewUtils;

import ric.Jsho.R;
import ric.Jsho.Views.ArrowImageView;
import ric.Jsho.Views.SelectedKanjiTab;

import activity.BaseListActivity;

public final class RadicalInputActivity extends BaseListActivity implements RadicalAdapter.SelectionListener,
		View.OnClickListener, KanjiGridAdapter.OnKanjiClickListener {

	// Views
	private ArrowImageView slideArrow;
	private GridView radicalGrid, kanjiGrid;
	private SelectedKanjiTab selectedKanjiTab;

	// Adapters
	private RadicalAdapter radicalSelector;
	private KanjiGridAdapter kanjiAdapter;

	// Saved info
	private boolean radicalExpanded;

	/**
	 * Each line holds the radical at char 0 and a two-digit stroke count at chars 1-2. Companion
	 * radicals run up to the '|' and kanji follow it, e.g. "R05ab|cd" gives radical R, 5 strokes,
	 * companions a and b, and kanji c and d. Split limit -1 keeps an empty field after a trailing
	 * '|', so such a line yields an empty kanji array.
	 */
	private List loadRadicals() {
		List list = new ArrayList();
		try {
			InputStream stream = getResources().openRawResource(R.raw.radical_kanji);
			InputStreamReader streamReader = new InputStreamReader(stream,
					Charset.forName("UTF-8"));
			BufferedReader reader = new BufferedReader(streamReader);

			String line;
			while ((line = reader.readLine()) != null) {
				final String[] parts = line.split("\\|", -1);

				final char radical = line.charAt(0);
				final int strokes = Integer.valueOf(line.substring(1, 3));
				final char[] companionRadicals = parts[0].substring(3).toCharArray();
				final char[] kanji = parts[1].toCharArray();

				list.add(new RadicalInfo(radical, strokes, companionRadicals, kanji));
			}

			// Cleanup!
			reader.close();
			streamReader.close();
			stream.close();
		}
		catch (IOException ex) {
			list = new ArrayList();
		}

		return list;
	}

	private void setupAdapters() {
		// Runs before the adapters are attached and reads radicalGrid's current layout params.
		updateLayout(radicalExpanded, ViewUtils.isLandscape(this));

		// Grids
		radicalGrid.setAdapter(radicalSelector);
		kanjiGrid.setAdapter(kanjiAdapter);

		// Listeners
		radicalSelector.setListener(this);
		kanjiAdapter.setOnKanjiClickListener(this);
		slideArrow.setOnClickListener(this);

		// Selected kanji done button
		selectedKanjiTab.setOnDoneClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Intent selectedKanji = new Intent();
				selectedKanji.putExtra("extraKanji",
						selectedKanjiTab.getKanjiText().toString());
				setResult(RESULT_OK, selectedKanji);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.slide_out_top);
			}
		});
	}

	private void bindViews() {
		selectedKanjiTab = findViewById(R.id.selectedKanjiTab);
		slideArrow = findViewById(R.id.btnSlide);
		radicalGrid = findViewById(R.id.gridRadical);
		kanjiGrid = findViewById(R.id.gridKanji);
	}

	/**
	 * When expanded, weights are 3:1 in favour of the radical grid and the arrow points up, or
	 * left in landscape. When collapsed, weights are 1:3 and the arrow points down or right. Both
	 * grids reuse the radical grid's width and height.
	 */
	private void updateLayout(boolean isExpanded, boolean isLandscape) {
		ViewGroup.LayoutParams params = radicalGrid.getLayoutParams();

		if (isExpanded) {
			slideArrow.setDirection(isLandscape ? ArrowImageView.Direction.Left : ArrowImageView.Direction.Up);
			radicalGrid.setLayoutParams(new LinearLayout.LayoutParams(params.width,
					params.height, 3));
			kanjiGrid.setLayoutParams(new LinearLayout.LayoutParams(params.width,
					params.height, 1));
		}
		else {
			slideArrow.setDirection(isLandscape ? ArrowImageView.Direction.Right
					: ArrowImageView.Direction.Down);
			radicalGrid.setLayoutParams(new LinearLayout.LayoutParams(params.width,
					params.height, 1));
			kanjiGrid.setLayoutParams(new LinearLayout.LayoutParams(params.width,
					params.height, 3));
		}
	}

	/**
	 * Each line holds the kanji at char 0, a two-digit stroke count at chars 1-2, then one radical
	 * per char; the HashSet drops repeated radicals. On an IOException the map is replaced by an
	 * empty one.
	 */
	private HashMap loadKanjiRadicalMap() {
		HashMap result = new HashMap();

		try {
			final InputStream stream = getResources().openRawResource(
					R.raw.kanji_radical);
			final InputStreamReader streamReader = new InputStreamReader(
					stream, Charset.forName("UTF-8"));
			final BufferedReader reader = new BufferedReader(streamReader);

			String line;
			while ((line = reader.readLine()) != null) {
				final char kanji = line.charAt(0);
				final int strokes = Integer.valueOf(line.substring(1, 3));

				final HashSet radicals = new HashSet();
				for (int i = 3; i < line.length(); i++)
					radicals.add(line.charAt(i));

				result.put(kanji, new KanjiRadicals(kanji, strokes, radicals));
			}

			// Cleanup!
			stream.close();
			streamReader.close();
			reader.close();
		}
		catch (IOException ex) {
			result = new HashMap();
		}

		return result;
	}

	@Override
	protected void onContentReady() {
		bindViews();
	}

	@Override
	public void onKanjiClick(KanjiRadicals kanji) {
		selectedKanjiTab.appendKanji(kanji.kanji);
	}

	@Override
	protected void onReloadRequested() {
		// A fresh load starts with the radical grid expanded.
		radicalExpanded = true;
		radicalSelector = new RadicalAdapter(loadRadicals(),
				loadKanjiRadicalMap());
		kanjiAdapter = new KanjiGridAdapter();

		setupAdapters();
	}

	@Override
	protected Object[] saveState() {
		// Slots are items, kanji map, selected positions and expanded flag; restoreState reads the
		// same indices.
		return new Object[] { radicalSelector.getItems(),
				radicalSelector.getKanjiMap(),
				radicalSelector.getSelectedPositions(),
				Boolean.valueOf(radicalExpanded) };
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void restoreState(Object[] savedState) {
		radicalExpanded = (boolean) savedState[3];
		// Rebuilds from the saved lists instead of reparsing the raw resources.
		radicalSelector = new RadicalAdapter((List) savedState[0],
				(HashMap) savedState[1]);
		kanjiAdapter = new KanjiGridAdapter();
		setupAdapters();

		List list = (List) savedState[2];
		// Applied after setupAdapters, so the grids are attached and the selector already has its
		// listener.
		if (list.size() > 0)
			radicalSelector.setSelectedPositions(list);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_top);
	}

	@Override
	public void onClick(View v) {
		// Only the arrow is registered with this listener; each click flips the state and redoes
		// the layout.
		radicalExpanded = !radicalExpanded;
		updateLayout(radicalExpanded, ViewUtils.isLandscape(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupWordActivity(savedInstanceState, R.layout.activity_radical_input, R.menu.radical_input, true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuClear:
			radicalSelector.reset();
			return true;
			
		case android.R.id.home:
			openMain();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clear is visible only while at least one radical is selected; onSelectionChanged
		// invalidates the menu so this check runs again.
		menu.findItem(R.id.menuClear).setVisible(
				radicalSelector.getSelectedPositions().size() > 0);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onSelectionChanged(List remainingKanji,
			List currentSelection) {
		kanjiAdapter.setKanji(remainingKanji);

		if (currentSelection.size() == 0)
			getSupportActionBar().setTitle(getString(R.string.radical_input));
		else {
			// The title is the selected items joined together, e.g. selections a and b give "ab".
			String title = "";
			for (Object c : currentSelection)
				title += c;
			getSupportActionBar().setTitle(title);
		}

		supportInvalidateOptionsMenu(); // Refresh the options menu
	}
}
