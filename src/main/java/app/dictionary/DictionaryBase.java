/*
 * Abstract base that dictionary search engines extend, passing their context through.
 */
package app.dictionary;

import android.content.Context;

import app.search.SearchEngine;

public abstract class DictionaryBase extends SearchEngine
{

	public DictionaryBase(Context ctx)
	{
		super(ctx);
	}
}
