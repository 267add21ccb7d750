/*
 * Names the two languages a search query can be normalized for.
 */
package app.search;

public enum Language
{
        English, Japanese;

}
