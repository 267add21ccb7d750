package app.dictionary;

import app.search.Language;
import app.search.SearchQuery;
import app.text.JapaneseText;

public final class JapaneseQuery extends SearchQuery
{
	private final String typedText;

	public JapaneseQuery(String text, Language language)
	{
		super(text, language);
		// Calls the base normalize directly, so the typed text skips the kana conversion done by the
		// override below.
		typedText = super.normalize(text, language);
	}

	@Override
	protected final String normalize(String query, Language language)
	{
		return super.normalize(language == Language.Japanese ? JapaneseText.toKana(query, true) : query, language);
	}

	public final String getTypedText()
	{
		return toSearchText(typedText);
	}
}
