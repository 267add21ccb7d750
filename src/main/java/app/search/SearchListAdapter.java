/*
 * Presents a search engine's results to a list view through a list of indices into
 * engine.getResults(). Each position is mapped through that list, so filtering never copies or
 * alters the results. setEngine, reset and refreshIndices rebuild the list to show every result.
 * setFilter replaces it with whatever the subclass's buildVisibleIndices returns. Without an
 * engine the count is zero.
 */
package app.search;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchListAdapter extends BaseAdapter
{

    private String filter = "";
    private SearchEngine engine;
    private List visibleIndices;



   public SearchListAdapter()
    {
        visibleIndices = new ArrayList();
    }


    protected abstract List buildVisibleIndices(String s);


    public final void reset()
    {

        engine = null;
        refreshIndices();
    }

    /**
     * Clears the filter and lists 0 to n-1 for n results, so three results give [0, 1, 2].
     */
    public final void refreshIndices()
    {
        filter = "";
        visibleIndices.clear();
        if (engine != null)
        {
            for (int i = 0; i < engine.getResults().size(); i++)
            {
                visibleIndices.add(Integer.valueOf(i));
            }
        }
    }


    /**
     * Requires an engine; a position p returns the result at index visibleIndices[p].
     */
    public final SearchResult getItem(int position)
    {
        return (SearchResult)engine.getResults().get(((Integer)visibleIndices.get(position)));
    }

    public final int getCount()
    {
        return engine != null ? visibleIndices.size() : 0;
    }

    /**
     * The id is the list position, not the result's index in the engine.
     */
    public final long getItemId(int i)
    {
        return i;
    }
    public final boolean hasEngineQuery()
    {
        return engine != null ? engine.hasQuery() : false;
    }
    public final boolean isSentenceMode()
    {
        return engine != null ? engine.isSentenceMode() : false;
    }

    public final boolean isSubstituteMode()
    {
        return engine != null ? engine.isSubstituteMode() : false;
    }

    public final SearchEngine getEngine()
    {
        return engine;
    }

    /**
     * Requires an engine to be set.
     */
    public final SearchQuery getQuery()
    {
        return engine.getQuery();
    }

    public final void setEngine(SearchEngine engine)
    {
        this.engine = engine;
        refreshIndices();
    }

    /**
     * The full index list is rebuilt before the subclass is called, so buildVisibleIndices can
     * read getVisibleIndices() as all results. Its returned list then becomes the visible list.
     */
    public final void setFilter(String filter)
    {
        refreshIndices();
        this.filter = filter;
        visibleIndices = buildVisibleIndices(filter);
    }

    public final String getFilter()
    {
        return filter;
    }

    protected final List getVisibleIndices()
    {
        return visibleIndices;
    }
  
}
