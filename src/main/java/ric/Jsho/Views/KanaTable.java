/*
 * Five-column grid of kana read from a raw resource, where each line becomes one cell and blank
 * lines leave empty cells. The adapter shows either the hiragana or the katakana of each entry
 * with its romaji, depending on hiraganaMode. setIsHiragana flips that flag and asks the adapter
 * to rebind. Tapping a filled cell passes the character shown to the listener.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import ric.Jsho.R;

import kana.KanaEntry;

public final class KanaTable extends GridView {
    public interface OnKanaClickListener { void onKanaClick(char kana); }


    private final KanaAdapter adapter;

    private OnKanaClickListener kanaClickListener;
    /**
     * Read by the adapter at bind time, so a change only shows after notifyDataSetChanged.
     */
    private boolean hiraganaMode = true;


    public KanaTable(Context context, AttributeSet attrs) {
        super(context, attrs);

        setNumColumns(5);
        setSelector(ContextCompat.getDrawable(context, R.drawable.list_selector_disabled));

        adapter = new KanaAdapter(getKana());
        setAdapter(adapter);
    }


    /**
     * A line holds the hiragana as its first character, the katakana as its second, and the romaji
     * as the rest. An empty line adds null to keep its cell blank. If an IOException occurs, the
     * trace is printed and the entries read so far are returned.
     */
    private List<KanaEntry> getKana() {
        List<KanaEntry> table = new ArrayList<>();
        try {
            InputStream is = getResources().openRawResource(R.raw.kana_table);
            // The charset is given explicitly so the kana decode the same whatever the platform
            // default is.
            InputStreamReader isr = new InputStreamReader(is, Charset.forName("UTF-8"));
            BufferedReader reader = new BufferedReader(isr);

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    char h = line.charAt(0);
                    char k = line.charAt(1);
                    String r = line.substring(2);

                    table.add(new KanaEntry(h, k, r));
                } else {
                    table.add(null); //Empty cell in the table
                }
            }
            reader.close();
            isr.close();
            is.close();
        } catch (IOException e) { e.printStackTrace(); }

        return table;
    }


    public boolean isHiragana() {
        return hiraganaMode;
    }

    /**
     * Visible cells are rebound so they switch script at once.
     */
    public void setIsHiragana(boolean isHiragana) {
        hiraganaMode = isHiragana;
        adapter.notifyDataSetChanged();
    }


    public void setOnKanaClickListener(OnKanaClickListener kanaClickListener) {
        this.kanaClickListener = kanaClickListener;
    }


    /**
     * Filled and blank cells use different view types, so recycled views stay in separate pools
     * for each kind.
     */
    private final class KanaAdapter extends BaseAdapter {
        private final List<KanaEntry> items;

        public KanaAdapter(List<KanaEntry> items) {
            this.items = items;
        }


        @Override
        public KanaEntry getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry from a blank line in the file is type 1; any other entry is type 0.
            return getItem(position) == null ? 1 : 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.item_kana, parent, false);
            }

            TextView kanaLetter = v.findViewById(R.id.txtKana);
            TextView kanaPronunciation = v.findViewById(R.id.txtRomaji);

            if (getItemViewType(position) == 0) { //Not an empty cell in table
                final KanaEntry kanaEntry = getItem(position);
                // The character is captured at bind time, so a click reports the script that was
                // shown when the cell was bound.
                final char kana = hiraganaMode ? kanaEntry.hiragana : kanaEntry.katakana;

                kanaLetter.setText(String.valueOf(kana));
                kanaPronunciation.setText(String.valueOf(kanaEntry.romaji));

                v.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The listener field is read when the click happens, so a listener set
                        // after binding is still used.
                        if (kanaClickListener != null) {
                            kanaClickListener.onKanaClick(kana);
                        }
                    }
                });
            } else {
                kanaLetter.setText("");
                kanaPronunciation.setText("");

                //Clear background and unset onclick event
                v.setBackgroundResource(0);
                v.setOnClickListener(null);
            }

            return v;
        }
    }
}
