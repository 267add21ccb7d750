/*
 * Renders one detail card per kanji entry: the character, meaning, grade info, stroke count,
 * frequency and the kun and on readings, hiding a reading row when its text is empty. Each card
 * has three search buttons whose queries use * wildcards for the kanji anywhere in a word, at its
 * start or at its end. Taps go to the listeners set by the owning fragment; with no listener set
 * they do nothing.
 */
package ric.Jsho.Activities.WordDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ric.Jsho.R;

import app.dialog.ItemListAdapter;
import app.dictionary.KanjiEntry;
import activity.AdapterSettings;

final class KanjiListAdapter extends ItemListAdapter
{
    /**
     * Shared with the activity; its showRomaji field decides whether readings are rendered in
     * romaji.
     */
    private final AdapterSettings settings;
    private KanjiClickListener kanjiClickListener;
    private SearchListener searchListener;

    public KanjiListAdapter(final AdapterSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent)
    {
        if (view == null)
            view = ((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_kanji_detail, parent, false);

        final KanjiEntry entry = (KanjiEntry)getItem(position);

        final View rowKun = view.findViewById(R.id.rowKun);
        final View rowOn = view.findViewById(R.id.rowOn);

        final TextView detailKanji = view.findViewById(R.id.txtKanji);
        final TextView detailMeaning = view.findViewById(R.id.txtMeaning);
        final TextView detailGrade = view.findViewById(R.id.txtGrade);
        final TextView detailStrokes = view.findViewById(R.id.txtStrokes);
        final TextView detailFrequency = view.findViewById(R.id.txtFrequency);
        final TextView detailKun = view.findViewById(R.id.txtKun);
        final TextView detailOn = view.findViewById(R.id.txtOn);

        detailKanji.setText(entry.kanji);
        detailMeaning.setText(entry.meaning);
        detailGrade.setText(entry.buildInfo(settings, false));
        detailStrokes.setText(String.valueOf(entry.strokes));
        detailFrequency.setText(entry.frequencyText());
        detailKun.setText(entry.getKun(settings.showRomaji));

        // Checked after setText so visibility follows the text just written, including on recycled
        // views.
        rowKun.setVisibility(detailKun.length() > 0 ? View.VISIBLE : View.GONE);

        detailOn.setText(entry.getOng(settings.showRomaji));

        rowOn.setVisibility(detailOn.length() > 0 ? View.VISIBLE : View.GONE);

        detailKanji.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // The entry is read again at tap time, and only the first character of its kanji
                // string is passed on.
                if (kanjiClickListener != null)
                    kanjiClickListener.onKanjiClick(((KanjiEntry)getItem(position)).kanji.charAt(0));
            }
        });

        bindSearchButtons(entry.kanji, view);

        return view;
    }

    /**
     * For a kanji K the buttons search *K*, K* and *K and are labelled _K_, K__ and __K.
     */
    private void bindSearchButtons(final String kanji, final View view)
    {
        final Button btnContaining = view.findViewById(R.id.btnSearchContaining);
        bindSearchButton("*" + kanji + "*", "_" + kanji + "_", btnContaining);
        final Button btnBegin = view.findViewById(R.id.btnSearchBegin);
        bindSearchButton(kanji + "*", kanji + "__", btnBegin);
        final Button btnEnd = view.findViewById(R.id.btnSearchEnd);
        bindSearchButton("*" + kanji, "__" + kanji, btnEnd);
    }

    private void bindSearchButton(final String query, final String label, final Button btn)
    {
        btn.setText(label);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (searchListener != null)
                    searchListener.onSearch(query);
            }
        });
    }

    public final void setKanjiClickListener(final KanjiClickListener listener)
    {
        kanjiClickListener = listener;
    }

    public final void setSearchListener(final SearchListener listener)
    {
        searchListener = listener;
    }

    /**
     * Writes into the shared settings and redraws only when the value actually changes.
     */
    public final void setRomajiVisible(final boolean visible)
    {
        if (settings.showRomaji != visible)
        {
            settings.showRomaji = visible;
            notifyDataSetChanged();
        }
    }

    public interface KanjiClickListener
    {
        void onKanjiClick(final char kanji);
    }

    public interface SearchListener
    {
        void onSearch(final String query);
    }
}
