package ric.Jsho.Activities.Bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bookmarks.BookmarkStore;
import app.dictionary.DictionaryEntry;
import app.dictionary.DictionaryPager;
import app.dictionary.DictionaryQuery;
import app.dictionary.KanjiEntry;
import app.search.SearchResult;
import app.text.EntryViewBinder;
import app.text.StringDiff;

import ric.Jsho.R;
import ric.Jsho.Views.ListItem;

import activity.AdapterSettings;
import activity.ItemChangeListener;

/**
 * Adapter class that populates a list view with bookmarked words/kanji
 */
final class BookmarksAdapter extends BaseAdapter
{
    // bookmarked words and kanji
    private DictionaryPager wordList;
    private DictionaryQuery kanjiList;

    // list events listener
    private ItemChangeListener listener;

    // child list item settings
    private final AdapterSettings settings;

    public BookmarksAdapter(AdapterSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Returns the current number of kanji results
     *
     * @return Number of kanji results
     */
    private int getKanjiCount()
    {
        // Counts include the header row, so an unloaded or empty list still takes one row; 3 kanji
        // give 4.
        return kanjiList == null ? 1 : kanjiList.getResults().size() + 1; // add one for kanji header
    }

    /**
     * Returns the current number of word results
     *
     * @return Number of word results
     */
    private int getWordCount()
    {
        return wordList == null ? 1 : wordList.getResults().size() + 1; // add one for word header
    }

    /**
     * Returns the title for a given header
     *
     * @param index Position of the intended header in the list
     * @param context Used to extract resources from the app
     * @return Title for header
     */
    private String formatHeaderTitle(int index, Context context)
    {
        // get the appropriate heading
        int heading = index < getWordCount() ? R.string.words : R.string.kanji;

        // get the no. of entries for the given heading
        int total = index < getWordCount() ? getWordCount() - 1 : getKanjiCount() - 1;

        // format and return the heading
        return String.format("%1$s (%2$s / %3$s)", context.getString(heading), total, BookmarkStore.maxBookmarks);
    }

    /**
     * Binds data to view for the specified position in the list
     *
     * @param position Position of the item in the list
     * @param view List item view
     */
    private void bindView(int position, View view)
    {
        switch(getItemViewType(position))
        {
            // bind word entries
            case 0:
            // Types 0 and 1 differ only in background, so they bind the same way.
            case 1:
                EntryViewBinder.bindEntryView((DictionaryEntry) getItem(position), null, view, listener, settings);
                break;

            // bind kanji entries
            case 2:
            case 3:
                EntryViewBinder.bindEntryDetails((KanjiEntry) getItem(position), null, view, settings);
                break;

            // bind header details
            case 4:
                TextView txtTitle = view.findViewById(R.id.text);
                txtTitle.setText(formatHeaderTitle(position, view.getContext()));
                break;
        }
    }

    /**
     * Creates a CSV string of data ready for export
     *
     * @return CSV formatted data
     */
    public String buildExportText()
    {
        // Layout: word header, word rows, a blank line, then the kanji header and kanji rows.
        String csv = "";

        // send word headings to a string
        csv = csv.concat(StringDiff.joinCsv(new String[]{"WORD", "READING", "TRANSLATION", "COMMON", "CLASSIFIER"}));

        // move onto a new line
        csv = csv.concat("\r\n");

        // write words to string
        String wordCsv = "";
        if(wordList != null)
            wordCsv = wordList.formatResults(settings.showRomaji);

        // attach words
        csv = csv.concat(wordCsv);

        // move onto a couple of new lines
        csv = csv.concat("\r\n\n");

        // send kanji headings to a string
        csv = csv.concat(StringDiff.joinCsv(new String[]{"KANJI", "KUNYOMI", "ONYOMI", "MEANING", "JOUYOU", "GRADE", "JLPT"}));

        // move onto a new line
        csv = csv.concat("\r\n");

        // write kanji to string
        String kanjiCsv = "";
        if(kanjiList != null)
            kanjiCsv = kanjiList.formatResults(settings.showRomaji);

        // attach kanji
        csv = csv.concat(kanjiCsv);

        return csv;
    }

    /**
     * Indicates whether bookmarks exist
     *
     * @return True of bookmarks exist, false otherwise
     */
    public boolean hasBookmarks()
    {
        // getCount is never below 2, because both header rows always count.
        return getCount() > 2; // more than two (headers) have been added
    }

    /**
     * Checks if adapter has its word and kanji data loaded
     *
     * @return True if both word and kanji data exists, false otherwise
     */
    public boolean hasData()
    {
        // Until this is true, getItem must not be called for entry positions.
        return wordList != null && kanjiList != null;
    }

    /**
     * Checks whether the position in the given list refers to a word entry
     *
     * @param position Position of the list item
     * @return True if the position returned is for a word entry, false otherwise
     */
    public boolean isWordPosition(int position)
    {
        return getItemViewType(position) == 0 || getItemViewType(position) == 1;
    }

    /**
     * Returns a single item from the list
     *
     * @param position Position of item to fetch in the list
     * @return Word entry or Kanji entry
     */
    @Override
    public SearchResult getItem(int position)
    {
        // Position 0 is the word header and getWordCount() is the kanji header; neither may be
        // passed here. With 3 words, positions 1-3 map to words 0-2 and 5 maps to kanji 0.
        if(position < getWordCount())
            return (SearchResult) wordList.getResults().get(position - 1); // minus 1 to ignore header
        else
            return (SearchResult) kanjiList.getResults().get(position - getWordCount() - 1); // minus 1 to ignore header
    }

    /**
     * Converts from list position to its corresponding position in its sub-list
     *
     * @param position Position of the entry inside the list
     * @return Position of the entry in its internal list
     */
    public int toEntryIndex(int position)
    {
        // Uses the same mapping as getItem; for example, with 3 words, position 6 gives kanji
        // index 1.
        return isWordPosition(position) ? position - 1 : position - getWordCount() - 1;
    }

    /* Accessors */

    public DictionaryPager getWordList()
    {
        return wordList;
    }

    public DictionaryQuery getKanjiList()
    {
        return kanjiList;
    }

    /* Setters */

    public void setListener(ItemChangeListener listener)
    {
        this.listener = listener;
    }
    public void setData(DictionaryPager wordList, DictionaryQuery kanjiList)
    {
        this.wordList = wordList;
        this.kanjiList = kanjiList;
        notifyDataSetChanged();
    }
    public void setFurigana(boolean showFurigana)
    {
        // This changes the settings object the adapter was given, and every row rebinds with it.
        settings.showRomaji = showFurigana;
        notifyDataSetChanged();
    }

    /* Inherited Methods */

    @Override
    public boolean areAllItemsEnabled(){ return false; } // section headers not clickable

    /**
     * Headers (type 4) are disabled, so taps on them never reach onItemClick.
     */
    @Override
    public boolean isEnabled(int position) {return getItemViewType(position) != 4; } // headers not clickable

    @Override
    public int getCount()
    {
        return getWordCount() + getKanjiCount();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Example with 2 words: 0 header, 1→0, 2→1, 3 header, 4→2, 5→3. Rows alternate within each
     * section.
     */
    @Override
    public int getItemViewType(int position)
    {
        // 4 = section header, 0/1 = alternating word rows, 2/3 = alternating kanji rows
        if(position == 0 || position == getWordCount())
            return 4;
        else if(position < getWordCount()) // refers to a word entry
            return position % 2 == 0 ? 1 : 0;
        else // refers to a kanji entry
            return (position - getWordCount()) % 2 == 0 ? 3 : 2;
    }

    @Override
    public int getViewTypeCount()
    {
        // This must equal the number of distinct values from getItemViewType (0-4), or recycled
        // views may get the wrong layout.
        return 5; // number of unique items in getItemViewType
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Layout and background are fixed only at inflation; ListView recycles views per view
        // type, so the alternation holds.
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch(getItemViewType(position))
            {
                case 1:
                    convertView = inflater.inflate(R.layout.item_word_result, parent, false);
                    ((ListItem) convertView).setSecondBackground();
                    break;

                case 0:
                    convertView = inflater.inflate(R.layout.item_word_result, parent, false);
                    ((ListItem) convertView).setFirstBackground();
                    break;

                case 2:
                    convertView = inflater.inflate(R.layout.item_kanji_result, parent, false);
                    ((ListItem) convertView).setFirstBackground();
                    break;

                case 3:
                    convertView = inflater.inflate(R.layout.item_kanji_result, parent, false);
                    ((ListItem) convertView).setSecondBackground();
                    break;

                case 4:
                    convertView = inflater.inflate(R.layout.item_header, parent, false);
                    break;
            }
        }

        bindView(position, convertView);

        return convertView;
    }
}
