/*
 * Checks by example JapaneseText's romaji-to-kana input conversion, kana-to-romaji output,
 * swapping between hiragana and katakana, and its character-class tests.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JapaneseTextTest {
    @Test
    public void romajiBecomesKanaWhileTypingAndOnSubmit() {
        assertEquals("ねこ", JapaneseText.toKana("NEKO", false));
        // With false a trailing n stays a letter, since the next keystroke may still change it;
        // with true it becomes ん, and "nn" also gives ん.
        assertEquals("かn", JapaneseText.toKana("kan", false));
        assertEquals("かん", JapaneseText.toKana("kan", true));
        assertEquals("ほん", JapaneseText.toKana("honn", true));
        // The apostrophe splits n from ya, giving んや rather than にゃ.
        assertEquals("ほんや", JapaneseText.toKana("hon'ya", false));
        // Kana, kanji and other non-romaji characters pass through, and an incomplete syllable
        // such as ky stays as letters even on submit.
        assertEquals("*ねこ*", JapaneseText.toKana("*neko*", true));
        assertEquals("食べる", JapaneseText.toKana("食べru", false));
        assertEquals("ねこ", JapaneseText.toKana("ねこ", false));
        assertEquals("きky", JapaneseText.toKana("kiky", true));
    }

    @Test
    public void syllableRules() {
        // A doubled consonant, and the t of tch, become small っ; sy and si spellings work as well;
        // a hyphen becomes ー.
        assertEquals("きって", JapaneseText.toKana("kitte", true));
        assertEquals("まっちゃ", JapaneseText.toKana("matcha", true));
        assertEquals("おんな", JapaneseText.toKana("onna", true));
        assertEquals("こんにちは", JapaneseText.toKana("konnichiha", true));
        assertEquals("かんじ", JapaneseText.toKana("kanji", true));
        assertEquals("しゃしん", JapaneseText.toKana("syasin", true));
        assertEquals("らーめん", JapaneseText.toKana("ra-men", true));
        assertEquals("ふぁっくす", JapaneseText.toKana("fakkusu", true));
    }

    @Test
    public void kanaBecomesRomaji() {
        // Both scripts give the same romaji; っ doubles the next consonant but is t before ch, ん
        // before y gets an apostrophe, ー becomes a hyphen.
        assertEquals("taberu", JapaneseText.toRomaji("たべる"));
        assertEquals("taberu", JapaneseText.toRomaji("タベル"));
        assertEquals("kyou", JapaneseText.toRomaji("きょう"));
        assertEquals("gakkou", JapaneseText.toRomaji("がっこう"));
        assertEquals("matcha", JapaneseText.toRomaji("まっちゃ"));
        assertEquals("kon'ya", JapaneseText.toRomaji("こんや"));
        assertEquals("ra-men", JapaneseText.toRomaji("ラーメン"));
        assertEquals("hi、-bi", JapaneseText.toRomaji("ひ、-び"));
        assertEquals("食beru", JapaneseText.toRomaji("食べる"));
        assertEquals("cat", JapaneseText.toRomaji("cat"));
    }

    @Test
    public void scriptsAndCharacterClasses() {
        assertEquals("カナ", JapaneseText.convertScript("かな"));
        assertEquals("かなー", JapaneseText.convertScript("カナー"));
        assertEquals("ショ", JapaneseText.toKatakana("しょ"));
        assertEquals("しょ日", JapaneseText.toHiragana("ショ日"));
        assertTrue(JapaneseText.isKana("テレビ"));
        assertFalse(JapaneseText.isKana("食べる"));
        // isKana and isKanji need every character to match, so an empty string is not kana;
        // extractKanji gives an empty string when there is no kanji.
        assertFalse(JapaneseText.isKana(""));
        assertTrue(JapaneseText.isKanji("日本"));
        assertFalse(JapaneseText.isKanji("日本語だ"));
        assertTrue(JapaneseText.isJapanese("CDプレーヤー"));
        assertFalse(JapaneseText.isJapanese("cat"));
        assertEquals("日曜日", JapaneseText.extractKanji("日曜日です"));
        assertEquals("", JapaneseText.extractKanji("する"));
    }
}
