/*
 * Holds one normalized search string plus its language and wildcard flags, and rebuilds the text
 * actually searched. The constructor reads leading and trailing asterisks (ASCII or fullwidth)
 * from the raw input, but only for Japanese. normalize then strips them along with other special
 * characters and doubles single quotes. getSearchText and toSearchText reverse the quote doubling
 * and put plain asterisks back on the ends that had them. Subclasses may override normalize.
 */
package app.search;

import java.io.Serializable;

public abstract class SearchQuery implements Serializable
{

     public SearchQuery(String query, Language language)
    {
        hasTrailingWildcard = false;
        hasLeadingWildcard = false;
        if(language == Language.Japanese)
        {
            // Flags are taken from the raw input because normalize removes every asterisk.
            hasTrailingWildcard = query.endsWith("*") || query.endsWith("\uFF0A");
            hasLeadingWildcard = query.startsWith("*") || query.startsWith("\uFF0A");
        }
        text = normalize(query,language);
        this.language = language;
    }

    /**
     * A Japanese input "*ab'c*" is stored as "ab''c" and comes back here as "*ab'c*".
     */
    public final String getSearchText()
    {
        String s = unescapeQuotes(text);
        s = addWildcards(s);
        return s;
    }

    protected final String toSearchText(String query)
    {
        return addWildcards(unescapeQuotes(query));
    }

    // Strips special characters, escapes quotes for SQL and collapses repeated whitespace
    protected String normalize(String query, Language language)
    {
        // An English input "  Foo   Bar?" becomes "  foo   bar", then "foo bar" after trimming and
        // collapsing.
        return ((language == Language.English) ? query.toLowerCase() : query)
                .replaceAll("[\\\\,\uFF0A%\\?_\\|\\*\\[\\]\\(\\)]", "")
                .replace("'", "''")
                .trim()
                .replaceAll("\\s(?=\\s)", "");
    }

    protected final String unescapeQuotes(String query)
    {
        return query.replaceAll("''", "'");
    }

    protected final String addWildcards(String query)
    {
        String ret = query;
        if(hasTrailingWildcard)
            ret = ret.concat("*");
        if(hasLeadingWildcard)
            ret = "*".concat(ret);
        return ret;
    }

    /**
     * Compares normalized text, so English inputs differing only in case or stripped characters
     * count as the same query.
     */
    public final boolean isSameQuery(SearchQuery sq)
    {
        if(language != sq.language)
        {
            return false;
        }
        if(!text.equals(sq.text))
        {
            return false;
        }
        if(hasTrailingWildcard != sq.hasTrailingWildcard)
        {
            return false;
        }
        return hasLeadingWildcard == sq.hasLeadingWildcard;
    }

    public final boolean hasBothWildcards()
    {
        return hasTrailingWildcard() && hasLeadingWildcard();
    }

    public final boolean hasLeadingWildcard()
    {
        return hasLeadingWildcard;
    }

    public final boolean hasTrailingWildcard()
    {
        return hasTrailingWildcard;
    }

    public final String getUnescapedText()
    {
        return unescapeQuotes(text);
    }

    /**
     * Both checks use the normalized text, so an input made only of stripped characters counts as
     * empty; a single Japanese character passes.
     */
    public final void validate() throws Exception
    {
        if(text.length() == 0)
        {
            throw new Exception("Empty query");
        }
        if(language == Language.English && text.length() < 2)
        {
            throw new Exception("English query length needs to be at least 2 characters");
        } else
        {
            return;
        }
    }

    private boolean hasTrailingWildcard;
    private boolean hasLeadingWildcard;
    public final Language language;
    /**
     * Normalized form, with single quotes still doubled.
     */
    public final String text;
}
