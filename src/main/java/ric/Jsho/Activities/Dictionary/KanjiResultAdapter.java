/*
 * Shows kanji search results. With a filter set, only entries that have a grade stay visible. Rows
 * alternate two backgrounds by position, and EntryViewBinder fills each row from the entry and the
 * query text.
 */
package ric.Jsho.Activities.Dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dictionary.KanjiEntry;
import app.search.SearchListAdapter;
import app.text.EntryViewBinder;

import java.util.ArrayList;
import java.util.List;

import ric.Jsho.R;
import ric.Jsho.Views.ListItem;

import activity.AdapterSettings;

final class KanjiResultAdapter extends SearchListAdapter {
    private final AdapterSettings settings;

    public KanjiResultAdapter(AdapterSettings settings) {
        this.settings = settings;
    }

    public final void setShowReadings(boolean showReadings) {
        // settings is the object the activity shares, so this also changes readings for the word
        // adapter's next draw.
        this.settings.showRomaji = showReadings;
        notifyDataSetChanged();
    }

    @Override
    protected final List buildVisibleIndices(String queryText) {
        // Any non-empty filter, such as jouyou's value "1", keeps only entries with a grade. A
        // null or empty filter keeps the default indices.
        if (queryText == null || queryText.length() == 0)
            return super.getVisibleIndices();

        List list = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            KanjiEntry entry = (KanjiEntry) getItem(i);

            if (entry.hasGrade())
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
        // Even positions are type 0 and odd positions type 1. ListView reuses a view only for the
        // same type, so setting the background once at inflation keeps the stripes right.
        return position % getViewTypeCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_kanji_result, parent, false);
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
        EntryViewBinder.bindEntryDetails((KanjiEntry) getItem(position), getQuery().text, itemView, this.settings);
        return itemView;
    }
}
