package kana;

/**
 * One cell of the kana table: the hiragana, the katakana and their romaji.
 */
public final class KanaEntry {
	public final char hiragana;
	public final char katakana;
	public final String romaji;

	public KanaEntry(char hiragana, char katakana, String romaji) {
		this.hiragana = hiragana;
		this.katakana = katakana;
		this.romaji = romaji;
	}
}
