/*
 * Shows word search results. It narrows the visible rows by the selected filter and alternates row
 * backgrounds. Each row is bound through EntryViewBinder with the query's unescaped text and the
 * change listener that lets the activity expand entries with several glosses.
 */
package ric.Jsho.Activities.Dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dictionary.DictionaryEntry;
import app.search.SearchListAdapter;
import app.text.EntryViewBinder;

import java.util.ArrayList;
import java.util.List;

import ric.Jsho.R;
import ric.Jsho.Views.ListItem;

import activity.AdapterSettings;
import activity.ItemChangeListener;

final class WordResultAdapter extends SearchListAdapter {

    /**
     * Passed to every bound row; the activity registers itself here.
     */
    private ItemChangeListener listener;
    private final AdapterSettings settings;

    public WordResultAdapter(AdapterSettings settings) {
        this.settings = settings;
    }

    public final void setShowReadings(boolean showReadings) {
        // Writes the shared settings, which the kanji adapter also reads.
        this.settings.showRomaji = showReadings;
        notifyDataSetChanged();
    }

    public final void setListener(ItemChangeListener listener) {
        this.listener = listener;
    }


    @Override
    protected final List buildVisibleIndices(String queryText) {
        // queryText must not be null here. An empty filter shows everything. A one-character
        // filter, the "1" of the common entry, keeps common entries. Longer values such as "noun"
        // or "adj" go to matchesFilter.
        if (queryText.length() == 0)
            return super.getVisibleIndices();

        List list = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            DictionaryEntry entry = (DictionaryEntry) getItem(i);

            if (queryText.length() == 1 ? entry.common : entry.matchesFilter(queryText))
                list.add(i);
        }
        return list;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Even positions get the first background and odd positions the second. The background is
        // set only when a view is inflated, because ListView recycles views per type.
        return position % getViewTypeCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_word_result, parent, false);
            int itemViewType = getItemViewType(position);
            if (itemViewType >= 0 && itemViewType <= 1) {
                if (itemViewType == 0) {
                    ((ListItem) itemView).setFirstBackground();
                }
                else {
                    if (itemViewType == 1) {
                        ((ListItem) itemView).setSecondBackground();
                    }
                }
            }
        }
        EntryViewBinder.bindEntryView((DictionaryEntry) getItem(position), getQuery().getUnescapedText(), itemView, listener, settings);
        return itemView;
    }
}
