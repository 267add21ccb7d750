/*
 * Grid adapter that mixes stroke-count header cells with kanji cells. setKanji sorts the list,
 * withHeaders inserts a header each time the stroke count rises, and getView inflates one of two
 * layouts by view type. Clicks are wired only on kanji cells and forwarded to the registered
 * listener.
 */
package ric.Jsho.Activities.RadicalInput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.dialog.ItemListAdapter;

import ric.Jsho.R;

final class KanjiGridAdapter extends ItemListAdapter {
	private OnKanjiClickListener clickListener;

	public interface OnKanjiClickListener {
		void onKanjiClick(KanjiRadicals kanji);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List withHeaders(List kanji) {
		List result = new ArrayList();

		int mark = 0;
		final Iterator it = kanji.iterator();
		while (it.hasNext()) {
			KanjiRadicals entry = (KanjiRadicals) it.next();

			// Add header if needed
			int strokes = entry.strokeCount;
			if (strokes > mark) {
				mark = strokes;
				result.add(new KanjiRadicals(mark));
			}

			result.add(entry);
		}

		return result;
	}

	/**
	 * Headers get a null listener so a recycled kanji view does not keep its old handler.
	 */
	private void bindItemClick(View view, final int position) {
		final KanjiRadicals item = (KanjiRadicals) getItem(position);
		if (item.isHeader())
			view.setOnClickListener(null);
		else {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set later still receives clicks;
					// the item is looked up again by position.
					if (clickListener != null)
						clickListener
								.onKanjiClick((KanjiRadicals) getItem(position));
				}
			});
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setKanji(List kanji) {
		clear();
		// Sorts the caller's list in place by KanjiRadicals' natural order; withHeaders needs that
		// order to put stroke counts in ascending order.
		Collections.sort(kanji);
		addAll(withHeaders(kanji));
		notifyDataSetChanged();
	}

	/**
	 * Type 0 is a header and type 1 is a kanji. getViewTypeCount must stay 2 so reused views
	 * always match their layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return !((KanjiRadicals) getItem(position)).isHeader() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflate only for a new view; a reused convertView already has the layout for this
		// position's type.
		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) parent
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);

			final int type = getItemViewType(position);
			switch (type) {
			case 0: // Header layout
				view = inflater.inflate(R.layout.grid_radical_header, parent,
						false);
				break;

			case 1: // Kanji layout
				view = inflater.inflate(R.layout.grid_radical, parent, false);
				break;
			}
		}

		final KanjiRadicals item = (KanjiRadicals) getItem(position);
		// Headers show their stroke count; kanji cells show the character.
		final String label = item.isHeader() ? String.valueOf(item.strokeCount)
				: String.valueOf(item.kanji);
		((TextView) view.findViewById(R.id.lblItem)).setText(label);
		bindItemClick(view, position);

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void setOnKanjiClickListener(OnKanjiClickListener listener) {
		clickListener = listener;
	}
}
