/*
 * Runs the dictionary searches through the Robolectric application. DictionaryPager finds words,
 * DictionaryQuery finds kanji by meaning, reading or character, and KanjiCharQuery lists a word's
 * kanji. Each engine gets either a JapaneseQuery through executeQuery or a list of ids through
 * searchForList. Results are compared by the first CSV field of each summary, so every expected
 * list follows from the data those engines read.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.search.Language;
import app.search.SearchEngine;
import app.search.SearchQuery;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionarySearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> titles(SearchEngine engine) {
        List<String> titles = new ArrayList<>();
        // getSummary gives a CSV row, and its first field with the quotes removed is the headword;
        // "\"食べる\",..." yields 食べる.
        for (Object result : engine.getResults()) titles.add(((app.search.SearchResult) result).getSummary(false).split(",")[0].replace("\"", ""));
        return titles;
    }

    private List<String> words(String text, Language language) throws Exception {
        // A new pager for each query keeps results from an earlier search out of the list.
        DictionaryPager pager = new DictionaryPager(app);
        pager.executeQuery(new JapaneseQuery(text, language));
        return titles(pager);
    }

    @Test
    public void wordSearchByKanaKanjiRomajiAndEnglish() throws Exception {
        assertEquals(List.of("食べ物", "食べる"), words("たべ", Language.Japanese));
        // Romaji tabe finds the same words as kana たべ.
        assertEquals(List.of("食べ物", "食べる"), words("tabe", Language.Japanese));
        assertEquals(List.of("日", "日本", "日曜日"), words("日", Language.Japanese));
        // Hiragana てれび finds the katakana word テレビ.
        assertEquals(List.of("テレビ"), words("てれび", Language.Japanese));
        assertEquals("食べる", words("eat", Language.English).get(0));
        assertEquals(List.of("高い", "高校"), words("high", Language.English));
    }

    @Test
    public void wildcardsSearchInsideWords() throws Exception {
        // A leading * lets the match start anywhere and a trailing * lets it end anywhere. Without
        // one, the match is tied to the word's start, which is why 日 alone found 日本 but not 毎日.
        assertEquals(List.of("日曜日", "毎日", "本日"), words("*日", Language.Japanese));
        assertEquals(List.of("日曜日"), words("*曜*", Language.Japanese));
        assertEquals(List.of("本", "本日"), words("本*", Language.Japanese));
        assertEquals(List.of("行く", "書く"), words("*く", Language.Japanese));
    }

    @Test
    public void validationRefusesEmptyAndShortEnglishQueries() {
        // A query that is only a wildcard counts as empty.
        assertEquals("Empty query", message(new JapaneseQuery("*", Language.Japanese)));
        // English needs two characters, so "ab" passes and validate returns without throwing.
        assertEquals("English query length needs to be at least 2 characters", message(new JapaneseQuery("a", Language.English)));
        assertEquals(null, message(new JapaneseQuery("ab", Language.English)));
    }

    private static String message(SearchQuery query) {
        // Returns the exception's message, or null when validate accepts the query.
        try {
            query.validate();
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void kanjiSearchByMeaningReadingAndCharacters() throws Exception {
        // One DictionaryQuery is reused, and each executeQuery replaces the previous results.
        DictionaryQuery kanji = new DictionaryQuery(app);
        kanji.executeQuery(new JapaneseQuery("high", Language.English));
        assertEquals(List.of("高"), titles(kanji));
        kanji.executeQuery(new JapaneseQuery("しょ", Language.Japanese));
        // The reading しょ matches both 書 and 食.
        assertEquals(List.of("書", "食"), titles(kanji));
        kanji.executeQuery(new JapaneseQuery("ねこ", Language.Japanese));
        assertEquals(List.of("猫"), titles(kanji));
        kanji.executeQuery(new JapaneseQuery("日本", Language.Japanese));
        // A string of kanji gives each of its characters as a result.
        assertEquals(List.of("日", "本"), titles(kanji));
    }

    @Test
    public void kanjiOfAWordComeInTheirOrderAndKanaWordsHaveNone() throws Exception {
        KanjiCharQuery query = new KanjiCharQuery(app);
        query.executeQuery(new JapaneseQuery("本日", Language.Japanese));
        assertEquals(List.of("本", "日"), titles(query));
        query.executeQuery(new JapaneseQuery("する", Language.Japanese));
        // A kana-only word gives an empty result rather than an error.
        assertTrue(query.getResults().isEmpty());
    }

    @Test
    public void savedEntriesLoadByIdInIdOrder() throws Exception {
        DictionaryPager words = new DictionaryPager(app);
        // Ids 8 then 1 come back as 1 then 8, sorted by id, and index holds the entry's id.
        words.searchForList(List.of(8, 1));
        assertEquals(List.of("食べる", "高い"), titles(words));
        assertEquals(1, ((DictionaryEntry) words.getResults().get(0)).index);
        DictionaryQuery kanji = new DictionaryQuery(app);
        kanji.searchForList(List.of(12, 2));
        assertEquals(List.of("書", "猫"), titles(kanji));
    }

    @Test
    public void exportGivesOneCsvRowPerEntry() throws Exception {
        DictionaryPager words = new DictionaryPager(app);
        words.searchForList(List.of(1, 4));
        // true selects the word layout: every field is quoted and rows are separated by CRLF.
        assertEquals("\"食べる\",\"taberu\",\"to eat|to live on (e.g. a salary)\",\"Common Word\",\"Ichidan verb,transitive verb\"\r\n"
                + "\"suru\",\"\",\"to do|to make\",\"Common Word\",\"suru verb,transitive verb\"", words.formatResults(true));
        DictionaryQuery kanji = new DictionaryQuery(app);
        kanji.searchForList(List.of(23));
        // false selects the kanji layout: a row has seven quoted fields, and the last three are
        // empty for this entry.
        assertEquals("\"綺\",\"あや\",\"キ\",\"figured cloth, beautiful\",\"\",\"\",\"\"", kanji.formatResults(false));
    }
}
