/*
 * Reads the raw data files under src/main/res/raw as UTF-8 lines and checks three lookups: each
 * kanji in the second field of radical_kanji, the first two characters of each kana_table line,
 * and the kanji in the third field of each "K" line of dictionary_data must start some line of
 * kanji_radical, kana_paths and kanji_paths respectively.
 */
package app.resources;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** The data files' cross references: a missing line crashes the screen that looks it up. */
public class RawDataTest {
    private static List<String> lines(String name) throws Exception {
        return Files.readAllLines(Path.of("src/main/res/raw", name), StandardCharsets.UTF_8);
    }

    /**
     * Blank lines are skipped because charAt(0) would throw on them; only a line's first character
     * counts as its key.
     */
    private static Set<Character> firstChars(String name) throws Exception {
        Set<Character> keys = new HashSet<>();
        for (String line : lines(name)) if (!line.isEmpty()) keys.add(line.charAt(0));
        return keys;
    }

    @Test
    public void everyLookedUpCharacterHasItsLine() throws Exception {
        Set<Character> kanjiRadicals = firstChars("kanji_radical");
        // The limit -1 keeps a trailing empty field, so a line ending in "|" gives an empty field
        // and no checks rather than an index error.
        for (String line : lines("radical_kanji"))
            for (char kanji : line.split("\\|", -1)[1].toCharArray()) assertTrue("kanji_radical lacks " + kanji, kanjiRadicals.contains(kanji));
        Set<Character> kanaPaths = firstChars("kana_paths");
        for (String line : lines("kana_table"))
            if (!line.isEmpty()) assertTrue("kana_paths lacks " + line, kanaPaths.contains(line.charAt(0)) && kanaPaths.contains(line.charAt(1)));
        Set<Character> kanjiPaths = firstChars("kanji_paths");
        for (String line : lines("dictionary_data"))
            if (line.startsWith("K\t")) assertTrue("kanji_paths lacks " + line, kanjiPaths.contains(line.split("\t")[2].charAt(0)));
    }
}
