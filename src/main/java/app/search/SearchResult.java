package app.search;

import java.io.Serializable;

public abstract class SearchResult implements Serializable, listing.ListItem, ResultText {

        public SearchResult(int index)
        {
            this.index = index;
        }

        /**
         * Fixed at construction.
         */
        public final int index;
}
