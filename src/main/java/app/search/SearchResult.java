/*
 * Base for search results, carrying the row index given at construction.
 */
package app.search;

import java.io.Serializable;

public abstract class SearchResult implements Serializable, anki.AnkiNote, ResultText {

        public SearchResult(int index)
        {
            this.index = index;
        }

        public final int index;
}
