/*
 * Runs SQL searches through the readable database inherited from SearchDatabase and keeps the
 * latest results in memory. Subclasses supply the SQL text, either from the current query or from
 * a list of integers. They also turn each cursor row into a SearchResult and set the maximum query
 * length. executeQuery and searchForList each swap in a new results list and fill it through
 * runQuery, and formatResults then joins each result's summary. The mode starts as Normal and
 * changes only through setResults, which also installs an outside list.
 */
package app.search;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SearchEngine extends SearchDatabase
{

     public SearchEngine(Context c)
    {
        super(c);
        mode = SearchMode.Normal;
        results = new ArrayList();
    }

    /**
     * Each call opens the database and closes it before returning or throwing. A failed rawQuery
     * closes it in the catch, and after a successful query the finally block closes both cursor
     * and database.
     */
    private List runQuery(String queryString) throws Exception
    {
        SQLiteDatabase db = getReadableDatabase();
        List ret = new ArrayList();
        Cursor curDb = null;
        try {
            curDb = db.rawQuery(queryString,null);
        }
        catch(Exception x)
        {
            db.close();
            throw new Exception("Invalid query error: "+query.text);
        }

        try {
        // Rows are read in cursor order, so the list keeps the SQL ordering; an empty cursor
        // yields an empty list.
        for (curDb.moveToFirst(); !curDb.isAfterLast(); curDb.moveToNext())
        {
            SearchResult sr = readResult(curDb);
            ret.add(sr);
        }
        }
        catch (Exception x)
        {
            throw new Exception("Database search error: "+query.text);
        }
        finally {
            if (curDb != null ) curDb.close();
            db.close();
        }

        return ret;
    }



    protected abstract String buildQuery();

    protected abstract String buildQueryFromList(List<Integer> o);

    protected abstract SearchResult readResult(Cursor cur);

    protected abstract int getMaxLength();

    public final boolean isSentenceMode()
    {
        return mode == SearchMode.Sentence;
    }

    public final boolean isSubstituteMode()
    {
        return mode == SearchMode.Substitute;
    }

    public final List getResults()
    {
        return results;
    }

    public final SearchQuery getQuery()
    {
        return query;
    }

    /**
     * Results are replaced before the length check, so a query outside the accepted range leaves
     * an empty list. The search runs only when text length is between 1 and getMaxLength()
     * inclusive.
     */
    public final void executeQuery(SearchQuery sq) throws Exception
    {
        // buildQuery takes no argument, so the query is stored first, where the subclass can reach
        // it through getQuery().
        query = sq;
        results = new ArrayList();
        if(query.text.length() > 0 && query.text.length() <= getMaxLength())
        { 
            String fullQueryText = buildQuery();
            List searchResults = runQuery(fullQueryText);
            results.addAll(searchResults);
        }
        return;


    }

    /**
     * Unlike executeQuery, there is no length check here, and the stored query is left as it was.
     */
    public final void searchForList(List<Integer> wordList)
                throws Exception
    {
        results = new ArrayList();
        String sqlQuery = buildQueryFromList(wordList);

        List searchResults = runQuery(sqlQuery);

        results.addAll(searchResults);

    }


    /**
     * Stores the given list itself as the results.
     */
    public final void setResults(List list, SearchMode searchmode)
    {
        results = list;
        mode = searchmode;
    }

    /**
     * Summaries are separated by CRLF with none at the end, so results "a" and "b" give "a\r\nb"
     * and no results give an empty string.
     */
    public final String formatResults(boolean... flags)
    {
        StringBuilder buff = new StringBuilder();
        for (Iterator i = results.iterator(); i.hasNext();)
        {
            SearchResult res = (SearchResult)i.next();
            if (buff.length() > 0) buff.append("\r\n");
            String formattedResult = res.getSummary(flags);
            buff.append(formattedResult);
        }

        return buff.toString();
    }
    /**
     * True once executeQuery has been called at least once.
     */
    public final boolean hasQuery()
    {
        return getQuery() != null;
    }

    private SearchMode mode;
    private List results;
    private SearchQuery query;

    public static  enum SearchMode
    {
         Normal, Substitute, Sentence;

    }
}
