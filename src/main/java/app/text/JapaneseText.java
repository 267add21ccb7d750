/*
 * Converts between romaji and kana and classifies characters. One table of pairs fills two maps
 * when the class loads: romaji to hiragana for toKana, and hiragana to romaji for toRomaji.
 * toRomaji first turns katakana into hiragana, so one map serves both scripts. The script shifts
 * work because each hiragana sits 0x60 code points below its katakana.
 */
package app.text;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Conversions between romaji, hiragana and katakana, and character class checks.
 */
public abstract class JapaneseText {
	/**
	 * Romaji and hiragana pairs. The first spelling given for a kana is the one toRomaji writes.
	 */
	private static final String[] TABLE = {
		"a", "あ", "i", "い", "u", "う", "e", "え", "o", "お",
		"ka", "か", "ki", "き", "ku", "く", "ke", "け", "ko", "こ",
		"ga", "が", "gi", "ぎ", "gu", "ぐ", "ge", "げ", "go", "ご",
		"sa", "さ", "shi", "し", "si", "し", "su", "す", "se", "せ", "so", "そ",
		"za", "ざ", "ji", "じ", "zi", "じ", "zu", "ず", "ze", "ぜ", "zo", "ぞ",
		"ta", "た", "chi", "ち", "ti", "ち", "tsu", "つ", "tu", "つ", "te", "て", "to", "と",
		"da", "だ", "ji", "ぢ", "di", "ぢ", "zu", "づ", "du", "づ", "de", "で", "do", "ど",
		"na", "な", "ni", "に", "nu", "ぬ", "ne", "ね", "no", "の",
		"ha", "は", "hi", "ひ", "fu", "ふ", "hu", "ふ", "he", "へ", "ho", "ほ",
		"ba", "ば", "bi", "び", "bu", "ぶ", "be", "べ", "bo", "ぼ",
		"pa", "ぱ", "pi", "ぴ", "pu", "ぷ", "pe", "ぺ", "po", "ぽ",
		"ma", "ま", "mi", "み", "mu", "む", "me", "め", "mo", "も",
		"ya", "や", "yu", "ゆ", "yo", "よ",
		"ra", "ら", "ri", "り", "ru", "る", "re", "れ", "ro", "ろ",
		"wa", "わ", "wo", "を", "vu", "ゔ", "n", "ん",
		"kya", "きゃ", "kyu", "きゅ", "kyo", "きょ", "gya", "ぎゃ", "gyu", "ぎゅ", "gyo", "ぎょ",
		"sha", "しゃ", "sya", "しゃ", "shu", "しゅ", "syu", "しゅ", "sho", "しょ", "syo", "しょ", "she", "しぇ",
		"ja", "じゃ", "jya", "じゃ", "zya", "じゃ", "ju", "じゅ", "jyu", "じゅ", "zyu", "じゅ",
		"jo", "じょ", "jyo", "じょ", "zyo", "じょ", "je", "じぇ",
		"cha", "ちゃ", "cya", "ちゃ", "tya", "ちゃ", "chu", "ちゅ", "cyu", "ちゅ", "tyu", "ちゅ",
		"cho", "ちょ", "cyo", "ちょ", "tyo", "ちょ", "che", "ちぇ",
		"ja", "ぢゃ", "dya", "ぢゃ", "ju", "ぢゅ", "dyu", "ぢゅ", "jo", "ぢょ", "dyo", "ぢょ",
		"nya", "にゃ", "nyu", "にゅ", "nyo", "にょ", "hya", "ひゃ", "hyu", "ひゅ", "hyo", "ひょ",
		"bya", "びゃ", "byu", "びゅ", "byo", "びょ", "pya", "ぴゃ", "pyu", "ぴゅ", "pyo", "ぴょ",
		"mya", "みゃ", "myu", "みゅ", "myo", "みょ", "rya", "りゃ", "ryu", "りゅ", "ryo", "りょ",
		"fa", "ふぁ", "fi", "ふぃ", "fe", "ふぇ", "fo", "ふぉ", "ti", "てぃ", "di", "でぃ",
		"va", "ゔぁ", "vi", "ゔぃ", "ve", "ゔぇ", "vo", "ゔぉ",
		"xa", "ぁ", "la", "ぁ", "xi", "ぃ", "li", "ぃ", "xu", "ぅ", "lu", "ぅ", "xe", "ぇ", "le", "ぇ",
		"xo", "ぉ", "lo", "ぉ", "xya", "ゃ", "lya", "ゃ", "xyu", "ゅ", "lyu", "ゅ", "xyo", "ょ", "lyo", "ょ",
		"xtsu", "っ", "xtu", "っ", "ltu", "っ", "xwa", "ゎ", "lwa", "ゎ",
	};
	/**
	 * Filled with putIfAbsent, so the first kana listed for a romaji wins: ja maps to じゃ, not ぢゃ.
	 */
	private static final Map<String, String> TO_KANA = new HashMap<>();
	/**
	 * The first spelling also wins here: し reads back as shi, not si.
	 */
	private static final Map<String, String> TO_ROMAJI = new HashMap<>();

	static {
		for (int i = 0; i < TABLE.length; i += 2) {
			// "n" alone is handled by the rules for ん, not by the table.
			if (!TABLE[i].equals("n")) TO_KANA.putIfAbsent(TABLE[i], TABLE[i + 1]);
			TO_ROMAJI.putIfAbsent(TABLE[i + 1], TABLE[i]);
		}
	}

	private static boolean isVowelOrY(char c) {
		return "aiueoy".indexOf(c) >= 0;
	}

	private static boolean isLetter(char c) {
		return c >= 'a' && c <= 'z';
	}

	/**
	 * Romaji to hiragana. Other text passes unchanged. Unless complete, a final n stays latin, as
	 * the syllable may still be typed; unfinished syllables stay latin either way.
	 */
	public static String toKana(String text, boolean complete) {
		// Matching uses this lowercased copy, but characters passed through are taken from text at
		// the same index, so they keep their case.
		String lower = text.toLowerCase(Locale.ROOT);
		StringBuilder out = new StringBuilder();
		int length = lower.length();
		int i = 0;
		while (i < length) {
			char c = lower.charAt(i);
			char next = i + 1 < length ? lower.charAt(i + 1) : 0;
			// A hyphen becomes ー, and toRomaji turns ー back into a hyphen.
			if (c == '-') {
				out.append('ー');
				i++;
				continue;
			}
			if (!isLetter(c)) {
				out.append(text.charAt(i));
				i++;
				continue;
			}
			// An n before a vowel or y is left to the table, as in na or nya; any other n is
			// handled below.
			if (c == 'n' && !isVowelOrY(next)) {
				// An apostrophe marks ん explicitly and is consumed: kan'i gives かんい.
				if (next == '\'') {
					out.append('ん');
					i += 2;
				} else if (next == 'n' && i + 2 < length && isVowelOrY(lower.charAt(i + 2))) {
					out.append('ん');
					i++;
				} else if (next == 'n' || next == 0) {
					int used = next == 'n' ? 2 : 1;
					if (complete) out.append('ん');
					else out.append(text, i, i + used);
					i += used;
				} else {
					out.append('ん');
					i++;
				}
				continue;
			}
			// A doubled consonant, or tc, gives っ and consumes only one letter, so the second
			// letter starts the next syllable: kitte gives きって and matcha gives まっちゃ.
			if (!isVowelOrY(c) && (next == c || (c == 't' && next == 'c'))) {
				out.append('っ');
				i++;
				continue;
			}
			int matched = 0;
			// Tries the longest spelling first, up to four letters as in xtsu: kya matches きゃ
			// before ky or k are tried.
			for (int size = Math.min(4, length - i); size > 0 && matched == 0; size--) {
				String kana = TO_KANA.get(lower.substring(i, i + size));
				if (kana != null) {
					out.append(kana);
					matched = size;
				}
			}
			// When no spelling matches, as with a lone k, one character is copied unchanged.
			if (matched == 0) {
				out.append(text.charAt(i));
				matched = 1;
			}
			i += matched;
		}
		return out.toString();
	}

	/**
	 * Kana of either script to Hepburn romaji; every other character is kept.
	 */
	public static String toRomaji(String text) {
		// The shift maps one char to one char, so indexes into kana line up with text.
		String kana = toHiragana(text);
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < kana.length()) {
			char c = kana.charAt(i);
			if (c == 'ー') {
				out.append('-');
				i++;
				continue;
			}
			// For っ and ん, the next syllable is read without consuming it, and that syllable
			// decides the spelling.
			if (c == 'っ' || c == 'ん') {
				String following = syllableAt(kana, i + 1);
				if (c == 'ん') {
					// An apostrophe before a vowel or y keeps ん from merging into the next
					// syllable: かんい gives kan'i.
					out.append(following != null && isVowelOrY(following.charAt(0)) ? "n'" : "n");
				} else if (following == null || isVowelOrY(following.charAt(0))) {
					out.append("xtsu");
				} else {
					// Otherwise the next syllable's first letter is doubled, with ch giving t:
					// まっちゃ gives matcha.
					out.append(following.startsWith("ch") ? 't' : following.charAt(0));
				}
				i++;
				continue;
			}
			int length = syllableLength(kana, i);
			String syllable = TO_ROMAJI.get(kana.substring(i, i + length));
			// A character with no reading, such as a kanji, is copied from the original text, so
			// it keeps its script.
			out.append(syllable != null ? syllable : text.substring(i, i + length));
			i += length;
		}
		return out.toString();
	}

	/** 2 where the kana at i starts a two-kana syllable such as きょ, else 1. */
	private static int syllableLength(String kana, int i) {
		return i + 1 < kana.length() && TO_ROMAJI.containsKey(kana.substring(i, i + 2)) ? 2 : 1;
	}

	/**
	 * Returns null past the end, and also for kana with no reading; the callers treat both cases
	 * the same way.
	 */
	private static String syllableAt(String kana, int i) {
		return i < kana.length() ? TO_ROMAJI.get(kana.substring(i, i + syllableLength(kana, i))) : null;
	}

	/**
	 * Hiragana becomes katakana and katakana hiragana; everything else is kept.
	 */
	public static String convertScript(String text) {
		return shiftScripts(text, true, true);
	}

	public static String toKatakana(String text) {
		return shiftScripts(text, true, false);
	}

	public static String toHiragana(String text) {
		return shiftScripts(text, false, true);
	}

	/** Moves hiragana up to katakana and/or katakana down to hiragana, keeping everything else. */
	private static String shiftScripts(String text, boolean hiraganaToKatakana, boolean katakanaToHiragana) {
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			// あ (U+3042) plus 0x60 is ア (U+30A2). The hiragana test runs first and a result is
			// never tested again, so convertScript swaps each character exactly once.
			out.append(hiraganaToKatakana && isHiragana(c) ? (char) (c + 0x60)
					: katakanaToHiragana && isKatakana(c) ? (char) (c - 0x60) : c);
		}
		return out.toString();
	}

	private static boolean isHiragana(char c) {
		return c >= '\u3041' && c <= '\u3096';
	}

	private static boolean isKatakana(char c) {
		return c >= '\u30A1' && c <= '\u30F6';
	}

	public static boolean isKanaChar(char c) {
		// Spans both blocks whole, so it also accepts ー and marks outside the shift ranges.
		return c >= '\u3041' && c <= '\u30FF';
	}

	private static boolean isKanjiChar(char c) {
		// Covers the unified block, extension A, the compatibility block, 々 and 〆; surrogate
		// halves never match.
		return (c >= '\u4E00' && c <= '\u9FFF') || (c >= '\u3400' && c <= '\u4DBF')
				|| (c >= '\uF900' && c <= '\uFAFF') || c == '\u3005' || c == '\u3006';
	}

	public static boolean isKana(String text) {
		for (char c : text.toCharArray()) {
			if (!isKanaChar(c)) return false;
		}
		// For an empty string the loop never runs, and the result is still false.
		return !text.isEmpty();
	}

	public static boolean isKanji(String text) {
		for (char c : text.toCharArray()) {
			if (!isKanjiChar(c)) return false;
		}
		return !text.isEmpty();
	}

	/**
	 * Whether any character is kana or kanji.
	 */
	public static boolean isJapanese(String text) {
		for (char c : text.toCharArray()) {
			if (isKanaChar(c) || isKanjiChar(c)) return true;
		}
		return false;
	}

	/**
	 * The kanji of the text, in order.
	 */
	public static String extractKanji(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (isKanjiChar(c)) out.append(c);
		}
		return out.toString();
	}

	public static String normalize(String text) {
		// Only removes leading and trailing characters up to U+0020.
		return text.trim();
	}
}
