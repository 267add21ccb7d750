/*
 * List adapter that draws each HistoryEntry in the platform's two-line row and reuses a recycled
 * view when one is given. The entry's language picks the text colour and decides whether the
 * second line shows the Japanese label.
 */
package history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.ItemListAdapter;
import app.search.Language;

/**
 * Rows of the search history: the text, and the Japanese label under Japanese searches.
 */
public final class HistoryAdapter extends ItemListAdapter {
	private final String japaneseLabel;
	private final int japaneseColor;
	private final int englishColor;

	public HistoryAdapter(String japaneseLabel, int japaneseColor, int englishColor) {
		this.japaneseLabel = japaneseLabel;
		this.japaneseColor = japaneseColor;
		this.englishColor = englishColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old contents, so both lines are set on every call; clearing
		// text2 for English entries removes a label left by a Japanese row.
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		HistoryEntry entry = (HistoryEntry) getItem(position);
		boolean japanese = entry.language == Language.Japanese;
		TextView text = view.findViewById(android.R.id.text1);
		text.setText(entry.text);
		text.setTextColor(japanese ? japaneseColor : englishColor);
		((TextView) view.findViewById(android.R.id.text2)).setText(japanese ? japaneseLabel : "");
		return view;
	}
}
