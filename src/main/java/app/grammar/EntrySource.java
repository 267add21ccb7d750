package app.grammar;

/**
 * Word class of a dictionary entry. The declaration order matters: WordDetailsActivity treats Ii
 * through Na as adjectives and every constant from Godan on as a verb.
 */
public enum EntrySource {
    Other, Ii, Na, Godan, Ichidan, IrregularRu, Iku, Suru, Kuru, Aru;

    /**
     * Maps a row's mainclassifier labels to a word class; verb labels win over adjective labels,
     * and a row with neither is Other.
     */
    public static EntrySource fromTags(String tags) {
        if (tags == null) return Other;
        if (tags.contains("iku/yuku verb")) return Iku;
        if (tags.contains("irregular ru verb")) return IrregularRu;
        if (tags.contains("aru verb")) return Aru;
        if (tags.contains("Godan verb")) return Godan;
        if (tags.contains("Ichidan verb")) return Ichidan;
        if (tags.contains("kuru verb")) return Kuru;
        if (tags.contains("suru verb")) return Suru;
        if (tags.contains("adj-i")) return Ii;
        if (tags.contains("adj-na")) return Na;
        return Other;
    }
}
