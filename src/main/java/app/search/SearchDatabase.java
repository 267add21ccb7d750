package app.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import ric.Jsho.R;

/**
 * Opens the dictionary database. On first use it creates the word and kanji tables and fills
 * them from the raw resource dictionary_data.
 */
public abstract class SearchDatabase extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private final Context context;

	public SearchDatabase(Context context) {
		super(context.getApplicationContext(), "dictionary.db", null, VERSION);
		this.context = context.getApplicationContext();
	}

	/**
	 * Serialized, so that engines opening the database at once create it only once.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		synchronized (SearchDatabase.class) {
			return super.getReadableDatabase();
		}
	}

	/**
	 * The data file has one row a line, its fields separated by tabs: "W" then docid, kanji,
	 * furigana, pitch, translation, mainclassifier, classifier, isCommon for a word; "K" then
	 * docid, kanji, meaning, grade, jlpt, frequency, strokes, kun, ong for a kanji.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE VIRTUAL TABLE dictionary USING fts4(kanji, furigana, pitch, translation, mainclassifier, classifier, isCommon)");
		db.execSQL("CREATE VIRTUAL TABLE kanjiDictionary USING fts4(kanji, meaning, grade, jlpt, frequency, strokes, kun, ong)");
		try (InputStream in = context.getResources().openRawResource(R.raw.dictionary_data);
			 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.isEmpty() || line.startsWith("#")) continue;
				String[] f = line.split("\t", -1);
				if (f[0].equals("W")) {
					db.execSQL("INSERT INTO dictionary(docid, kanji, furigana, pitch, translation, mainclassifier, classifier, isCommon) VALUES (?,?,?,?,?,?,?,?)",
							new Object[] { Integer.parseInt(f[1]), f[2], f[3], f[4], f[5], f[6], f[7], Integer.parseInt(f[8]) });
				} else {
					db.execSQL("INSERT INTO kanjiDictionary(docid, kanji, meaning, grade, jlpt, frequency, strokes, kun, ong) VALUES (?,?,?,?,?,?,?,?,?)",
							new Object[] { Integer.parseInt(f[1]), f[2], f[3], Integer.parseInt(f[4]), Integer.parseInt(f[5]),
									Integer.parseInt(f[6]), Integer.parseInt(f[7]), f[8], f[9] });
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Data load error", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS dictionary");
		db.execSQL("DROP TABLE IF EXISTS kanjiDictionary");
		onCreate(db);
	}
}
