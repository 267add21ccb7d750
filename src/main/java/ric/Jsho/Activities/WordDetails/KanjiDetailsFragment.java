/*
 * Lists the kanji of the word shown by the activity and forwards taps to it. Tapping a kanji opens
 * its stroke-order dialog, and a search button opens the dictionary with a wildcard query.
 * bindViews creates the adapter before refresh runs; refresh only updates whether the adapter
 * shows romaji readings.
 */
package ric.Jsho.Activities.WordDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.text.DisplayPrefs;

import ric.Jsho.R;

public final class KanjiDetailsFragment extends WordDetailsActivity.BaseTabFragment implements KanjiListAdapter.KanjiClickListener, KanjiListAdapter.SearchListener
{
    private KanjiListAdapter adapter;

    private void bindViews()
    {
        // The adapter gets the activity's own settings object, so its romaji change is seen by
        // every holder of that object.
        adapter = new KanjiListAdapter(((WordDetailsActivity)getBaseActivity()).getSettings());
        adapter.addAll(((WordDetailsActivity)getBaseActivity()).getKanjiList());
        ((ListView)getView().findViewById(R.id.lstKanji)).setAdapter(adapter);
        adapter.setKanjiClickListener(this);
        adapter.setSearchListener(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        refresh();
    }

    @Override
    public final void onKanjiClick(final char kanji)
    {
        ((WordDetailsActivity)getBaseActivity()).showKanjiDialog(kanji);
    }

    @Override
    public final void onSearch(final String query)
    {
        ((WordDetailsActivity)getBaseActivity()).openDictionary(query);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_kanji_details, container, false);
    }

    @Override
    protected final void refresh()
    {
        // Only a change of the romaji preference causes a redraw, because setRomajiVisible
        // compares before notifying.
        if (getBaseActivity() != null)
            adapter.setRomajiVisible(DisplayPrefs.isRomajiDisplay(getBaseActivity()));
    }
}
