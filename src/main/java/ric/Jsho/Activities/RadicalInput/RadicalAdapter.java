/*
 * Backs a grid of radicals in which tapping radicals narrows down the kanji that contain all of
 * them. The adapter keeps the full radical list, a selection state per radical and a derived list
 * of visible rows with stroke-count headers. A tap toggles one radical and runs refreshSelection.
 * That step intersects the kanji of every selected radical, reports the candidates and the
 * selected radicals to the listener, then hides radicals that can no longer combine with the
 * selection. Clearing the last selection falls back to reset, which shows every radical again and
 * reports empty lists.
 */
package ric.Jsho.Activities.RadicalInput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ric.Jsho.R;

final class RadicalAdapter extends BaseAdapter
{
	/**
	 * Called after each selection change with the candidate kanji and the selected radicals in
	 * items order; after reset both lists are empty.
	 */
	public interface SelectionListener
	{
		public void onSelectionChanged(final List<KanjiRadicals> candidates, final List<Character> selectedChars);
	}

	/**
	 * Normal and Disabled share the unselected layout in getItemViewType; Disabled radicals are
	 * also left out of the visible rows by applyFilter.
	 */
	private enum SelectionState
	{
		Normal,
		Selected,
		Disabled,
	}

	/**
	 * Full radical list in display order; the positions used by getSelectedPositions and
	 * setSelectedPositions index into this list, not into the visible rows.
	 */
	private final List<RadicalInfo> items;
	/**
	 * Maps a kanji to its radicals; it turns intersected kanji into KanjiRadicals and is used to
	 * test companion radicals against the candidates.
	 */
	private final HashMap<Character, KanjiRadicals> kanjiMap;
	/**
	 * Keyed by the radical character, so two items with the same radical would share one state.
	 */
	private final HashMap<Character, SelectionState> selectionStates;
	private SelectionListener listener;

	/**
	 * The rows actually shown: items in order, with a header RadicalInfo inserted before each run of
	 * a higher stroke count. Both reset and applyFilter rebuild it from scratch.
	 */
	private List<RadicalInfo> visibleItems = new ArrayList<RadicalInfo>();

	/**
	 * Builds the first visible list and marks every radical Normal without notifying anyone, since
	 * no listener can be set yet.
	 */
	public RadicalAdapter(final List<RadicalInfo> items, final HashMap<Character, KanjiRadicals> kanjiMap)
	{
		this.items = items;
		this.kanjiMap = kanjiMap;

		for (final RadicalInfo item : this.items)
			addVisibleItem(item);

		selectionStates = new HashMap<Character, SelectionState>();
		for (final RadicalInfo item : this.items)
			selectionStates.put(item.radical, SelectionState.Normal);
	}

	public final List<RadicalInfo> getItems()
	{
		return items;
	}

	/**
	 * Shows every radical again, clears all selections and reports two empty lists to the listener
	 * before redrawing.
	 */
	public final void reset()
	{
		visibleItems.clear();
		for (final RadicalInfo item : items)
			addVisibleItem(item);

		for (final RadicalInfo item : items)
			selectionStates.put(item.radical, SelectionState.Normal);

		if (listener != null)
			listener.onSelectionChanged(new ArrayList<KanjiRadicals>(), new ArrayList<Character>());

		notifyDataSetChanged();
	}

	// Inserts a stroke count header whenever the stroke count grows
	private void addVisibleItem(final RadicalInfo item)
	{
		// Starting from 0 gives the first item a header whenever its stroke count is positive.
		// Example: stroke counts 1, 1, 2 give header 1, item, item, header 2, item; a smaller
		// count after a larger one gets no header.
		int previousStrokeCount = 0;
		if (visibleItems.size() > 0)
			previousStrokeCount = visibleItems.get(visibleItems.size() - 1).strokeCount;

		final int newStrokeCount = item.strokeCount;

		if (newStrokeCount > previousStrokeCount)
			visibleItems.add(new RadicalInfo(newStrokeCount));

		visibleItems.add(item);
	}

	@Override
	public final RadicalInfo getItem(final int position)
	{
		return visibleItems.get(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	/**
	 * Must match the three values getItemViewType returns (0 header, 1 unselected, 2 selected), so
	 * recycled views are only handed back for rows of the same kind.
	 */
	@Override
	public final int getViewTypeCount()
	{
		return 3;
	}

	@Override
	public final int getItemViewType(final int position)
	{
		if (getItem(position).isHeader())
			return 0;
		else if (selectionStates.get(getItem(position).radical) == SelectionState.Selected)
			return 2;
		else
			return 1;
	}

	@Override
	public final int getCount()
	{
		return visibleItems.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused as it is; its layout fits because the list only recycles views
		// of the same view type.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (getItemViewType(position))
			{
				case 0:
					convertView = inflater.inflate(R.layout.grid_radical_header, parent, false);
					break;
				case 1:
					convertView = inflater.inflate(R.layout.grid_radical, parent, false);
					break;
				case 2:
					convertView = inflater.inflate(R.layout.grid_radical_selected, parent, false);
					break;
			}
		}

		RadicalInfo item = getItem(position);
		final String label = item.isHeader() ? String.valueOf(item.strokeCount) : String.valueOf(item.radical);

		TextView textView = convertView.findViewById(R.id.lblItem);
		textView.setText(label);

		bindClickListener(convertView, position);

		return convertView;
	}

	/**
	 * Header rows get their listener cleared, because a recycled view may still carry one from an
	 * earlier radical row.
	 */
	private void bindClickListener(final View button, final int position)
	{
		if (getItem(position).isHeader())
		{
			button.setOnClickListener(null);
			return;
		}

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// The position is captured when the row is bound; this check drops a click that
				// arrives after filtering has shortened the visible list.
				if (position >= getCount())
					return;

				toggleItem(position);
			}
		});
	}

	public final HashMap<Character, KanjiRadicals> getKanjiMap()
	{
		return kanjiMap;
	}

	private boolean hasSelection()
	{
		for (final RadicalInfo item : items)
		{
			if (selectionStates.get(item.radical) == SelectionState.Selected)
				return true;
		}

		return false;
	}

	private List<Character> getSelectedChars()
	{
		final List<Character> selectedChars = new ArrayList<Character>();

		for (final RadicalInfo item : items)
		{
			if (selectionStates.get(item.radical) == SelectionState.Selected)
				selectedChars.add(item.radical);
		}

		return selectedChars;
	}

	/**
	 * Returns indices into items, in items order, which setSelectedPositions accepts back
	 * unchanged.
	 */
	public final List<Integer> getSelectedPositions()
	{
		final List<Integer> positions = new ArrayList<Integer>();

		for (int i = 0; i < items.size(); i++)
		{
			if (selectionStates.get(items.get(i).radical) == SelectionState.Selected)
				positions.add(i);
		}

		return positions;
	}

	public final void setListener(final SelectionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Replaces the whole selection with the given items indices and then filters as a tap would;
	 * an empty list ends in reset.
	 */
	public final void setSelectedPositions(final List<Integer> positions)
	{
		for (final RadicalInfo item : items)
			selectionStates.put(item.radical, SelectionState.Normal);

		for (final int position : positions)
			selectionStates.put(items.get(position).radical, SelectionState.Selected);

		refreshSelection();
	}

	/**
	 * Here position indexes the visible rows, headers included; headers never reach this method
	 * because they get no click listener.
	 */
	public final void toggleItem(final int position)
	{
		final Character radical = getItem(position).radical;

		selectionStates.put(radical, selectionStates.get(radical) == SelectionState.Selected ? SelectionState.Normal : SelectionState.Selected);

		refreshSelection();
	}

	private void refreshSelection()
	{
		// With nothing selected there is nothing to intersect, and getCommonKanji would fail on an
		// empty position list.
		if (!hasSelection())
		{
			reset();
			return;
		}

		final List<Integer> positions = getSelectedPositions();
		final List<KanjiRadicals> candidates = getCommonKanji(positions);

		// The listener runs before applyFilter, so at that point the Disabled states still reflect
		// the previous selection.
		if (listener != null)
			listener.onSelectionChanged(candidates, getSelectedChars());

		applyFilter(positions, candidates);

		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the visible rows from items. Selected radicals always stay, radicals in
	 * possibleChars are set back to Normal, and every other radical becomes Disabled and is
	 * hidden. A Disabled radical reappears once a later selection lists it again.
	 */
	private void applyFilter(final List<Integer> positions, final List<KanjiRadicals> candidates)
	{
		visibleItems.clear();
		final List<Character> possibleChars = filterCandidates(positions, candidates);

		for (int idx = 0; idx < items.size(); idx++)
		{
			final RadicalInfo item = items.get(idx);
			final SelectionState state = selectionStates.get(item.radical);

			if (state == SelectionState.Selected)
			{
				addVisibleItem(item);
				continue;
			}
			else if (possibleChars.contains(item.radical))
			{
				selectionStates.put(item.radical, SelectionState.Normal);
				addVisibleItem(item);
			}
			else
				selectionStates.put(item.radical, SelectionState.Disabled);
		}
	}

	private List<Character> filterCandidates(final List<Integer> positions, final List<KanjiRadicals> candidates)
	{
		final List<Character> possibleChars = getCommonChars(positions);

		// With a single selection, its companion radicals are kept without checking them against the
		// candidates.
		if (positions.size() > 1)
		{
			// Walking backwards lets entries be removed by index without skipping the element that
			// slides into the freed slot.
			for (int i = possibleChars.size() - 1; i >= 0; i--)
			{
				if (!matchesAnyKanji(candidates, possibleChars.get(i)))
					possibleChars.remove(i);
			}
		}

		return possibleChars;
	}

	/**
	 * Needs at least one position because it reads the first one; refreshSelection only calls it
	 * after hasSelection is true. Copying the list keeps the caller's positions intact when the
	 * first entry is removed. The result follows HashSet iteration order, not items order.
	 */
	private List<KanjiRadicals> getCommonKanji(final List<Integer> positions)
	{
		final List<Integer> safePositions = new ArrayList<Integer>(positions);
		final Set<Character> temp = new HashSet<Character>();

		// Intersection of kanji over all selected items. Example: {a,b,c} and {b,c,d} leave
		// {b,c}.
		for (final char kanji : items.get(safePositions.get(0)).kanji)
			temp.add(kanji);

		safePositions.remove(0);

		for (final int pos : safePositions)
		{
			final Set<Character> items = new HashSet<Character>();
			for (Character kanji : this.items.get(pos).kanji)
				items.add(kanji);

			temp.retainAll(items);
		}

		final List<KanjiRadicals> result = new ArrayList<KanjiRadicals>();

		for (final char kanji : temp)
		{
			result.add(kanjiMap.get(kanji));
		}

		return result;
	}

	/**
	 * Same intersection as getCommonKanji, but over companion radicals.
	 */
	private List<Character> getCommonChars(final List<Integer> positions)
	{
		// Copied for the same reason as in getCommonKanji: the first position is removed after
		// seeding the set.
		final List<Integer> p = new ArrayList<Integer>(positions);
		Set<Character> temp = new HashSet<Character>();

		for (final char radical : items.get(p.get(0)).companionRadicals)
			temp.add(radical);

		p.remove(0);

		for (final int pos : p)
		{
			final Set<Character> items = new HashSet<>();
			for (final Character radical : this.items.get(pos).companionRadicals)
				items.add(radical);

			temp.retainAll(items);
		}

		final List<Character> result = new ArrayList<>(temp);

		return result;
	}

	/**
	 * Looks each candidate up again in kanjiMap by its kanji and stops at the first whose radicals
	 * contain the given radical.
	 */
	private boolean matchesAnyKanji(final List<KanjiRadicals> entries, final char radical)
	{
		for (final KanjiRadicals entry : entries)
		{
			// A radical survives if it appears in the radicals of any candidate kanji.
			if (kanjiMap.get(entry.kanji).radicals.contains(radical))
				return true;
		}

		return false;
	}
}
