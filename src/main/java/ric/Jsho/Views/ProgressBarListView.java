/*
 * A ListView with a progress bar, inflated together from one layout. The adapter and listener
 * setters forward to the inner list, and setLoading shows or hides the bar.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ric.Jsho.R;

public final class ProgressBarListView extends RelativeLayout {
    private final ProgressBar progressBar;
    private final ListView listView;


    public ProgressBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_progress_bar_listview, this, true);

        listView = findViewById(R.id.list);
        progressBar = findViewById(R.id.progressBar);
    }


    /**
     * Gives direct access for anything the forwarding methods do not cover.
     */
    public final ListView getListView() {
        return listView;
    }

    public final ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public final void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public final void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        listView.setOnScrollListener(onScrollListener);
    }
}
