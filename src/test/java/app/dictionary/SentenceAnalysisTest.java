/*
 * Runs a Japanese search through SearchTask and SearchTaskManager, then checks how the input is
 * split and deinflected. A sentence yields the first word of each segment, and an inflected word
 * yields its dictionary form with labels naming each inflection step. Results reach the test
 * through the task's callbacks, so each search waits on the main looper until one fires.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import app.search.Language;
import app.text.DisplayPrefs;
import app.search.SearchEngine;
import app.search.SearchTaskManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SentenceAnalysisTest {
    private SearchEngine search(String text) throws Exception {
        // The task is tied to an activity, so a new one is built and set up for each search.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchTask task = new SearchTask(activity, new DictionaryPager(activity), new JapaneseQuery(text, Language.Japanese), 0);
        List<Object> delivered = new ArrayList<>();
        // Both callbacks add to one list, so whichever fires first ends the wait.
        task.setSuccessCallback(delivered::add);
        task.setErrorCallback(delivered::add);
        SearchTaskManager.enqueue(task);
        // Up to 1000 rounds of 5 ms: the sleep gives the worker real time, and idling the looper
        // runs the posted delivery.
        for (int i = 0; i < 1000 && delivered.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exception from the work is rethrown, so the test fails with the search's own error.
        if (delivered.get(0) instanceof Exception) throw (Exception) delivered.get(0);
        return (SearchEngine) delivered.get(0);
    }

    /** The word, its deinflection labels and its span in the input. */
    private static String describe(DictionaryEntry entry) {
        String labels = entry.getRelatedSpan(DisplayPrefs.getAdapterSettings(RuntimeEnvironment.getApplication())).toString().trim();
        // endPos is exclusive, so [2,5) covers the three characters 食べた.
        return entry.getTitle() + labels + "[" + entry.related.startPos + "," + entry.related.endPos + ")";
    }

    @Test
    public void aSentenceGivesTheFirstWordOfEachSegment() throws Exception {
        SearchEngine engine = search("私は食べた");
        assertEquals(true, engine.isSentenceMode());
        List<String> found = new ArrayList<>();
        for (Object result : engine.getResults()) found.add(describe((DictionaryEntry) result));
        // Only two results come back, so は at position 1 contributes none.
        assertEquals(List.of("私[0,1)", "食べる(past)[2,5)"), found);
    }

    @Test
    public void oneInflectedWordGivesItsWordsWithTheirLabels() throws Exception {
        SearchEngine engine = search("食べなかった");
        assertEquals(true, engine.isSubstituteMode());
        DictionaryEntry entry = (DictionaryEntry) engine.getResults().get(0);
        // Labels run from the innermost step outward: なかった is negative first, then past.
        assertEquals("食べる(negative < past)[0,6)", describe(entry));
    }

    @Test
    public void eachConjugationDeinflectsToItsWord() throws Exception {
        // Covers godan, i-adjective, the past of 行く, する after a noun, and polite forms; in each
        // case the span covers the whole input.
        String[][] cases = {
            { "書かない", "書く(negative)[0,4)" }, { "高かった", "高い(past)[0,4)" },
            { "行った", "行く(past)[0,3)" }, { "勉強した", "勉強(past)[0,4)" },
            { "食べました", "食べる(polite < past)[0,5)" }, { "食べませんでした", "食べる(polite < negative < past)[0,8)" },
            { "読んで", "読む(te form)[0,3)" }, { "高くなかった", "高い(negative < past)[0,6)" },
        };
        for (String[] c : cases) {
            assertEquals(c[1], describe((DictionaryEntry) search(c[0]).getResults().get(0)));
        }
    }
}
