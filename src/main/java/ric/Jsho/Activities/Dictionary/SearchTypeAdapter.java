/*
 * Feeds the action bar's list navigation with the search modes and maps each position to a filter
 * string. Labels and filter values live in two parallel lists filled in the constructor. Positions
 * 0 to 4 are word filters and 5 and 6 are kanji filters, matching the activity's threshold of 5.
 * The collapsed spinner shows "Search: " plus the label, with the current search text as a quoted
 * subtitle. The drop-down lists the raw labels.
 */
package ric.Jsho.Activities.Dictionary;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import ric.Jsho.R;

import activity.AdapterSettings;

final class SearchTypeAdapter extends ItemListAdapter {
    private final AdapterSettings settings;
    private String searchText = "";

    public SearchTypeAdapter(AdapterSettings settings) {
        this.settings = settings;

        // Header entries carry an empty value, meaning no filter. The word adapter reads a
        // one-character value as the common flag and passes longer ones to matchesFilter.
        addItem("Word", "");
        addItem(" • common", "1");
        addItem(" • noun", "noun");
        addItem(" • adjective", "adj");
        addItem(" • verb", " verb");

        addItem("Kanji", "");
        addItem(" • jouyou", "1");
    }

    private String formatSearchText() {
        // For example, searchText neko gives 'neko' with the quotes, and empty text gives an empty
        // subtitle.
        return searchText.length() == 0 ? "" : String.format("'%s'", searchText);
    }

    public final void addItem(String text, String value) {
        add(text);
        // values runs parallel to the adapter's items, so values must only be added through
        // addItem to keep indexes aligned.
        values.add(value);
    }

    /**
     * Field initializers run before the constructor body, so values is ready when the constructor
     * calls addItem even though it is declared later.
     */
    private List values = new ArrayList<>();

    public final String getValue(int index) {
        return (String) values.get(index);
    }

    public final void setSearchText(String newText) {
        searchText = newText;
        notifyDataSetChanged();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
        TextView textView = dropDownView.findViewById(android.R.id.text1);

        textView.setText((String) getItem(position));

        return dropDownView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_dictionary, parent, false);

        TextView lblTitle = convertView.findViewById(R.id.txtTitle);
        TextView lblSubtitle = convertView.findViewById(R.id.txtSubtitle);
        lblTitle.setTextAppearance(settings.darkTheme ? R.style.Theme_Main_Dark_ActionBar_Title : R.style.Theme_Main_Light_ActionBar_Title);
        lblSubtitle.setTextAppearance(settings.darkTheme ? R.style.Theme_Main_Dark_ActionBar_Subtitle : R.style.Theme_Main_Light_ActionBar_Subtitle);
        lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        lblSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // For example, " • noun" is shown as "Search: noun". The subtitle is hidden when there is
        // no search text.
        lblTitle.setText("Search: " + ((String) getItem(position)).replace(" • ", ""));
        lblSubtitle.setText(formatSearchText());
        lblSubtitle.setVisibility(searchText.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
