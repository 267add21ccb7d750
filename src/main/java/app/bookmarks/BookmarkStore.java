/*
 * Stores integer bookmarks in app preferences as comma-separated strings keyed by "bookmarks" plus
 * a prefix, with one last-modified time shared by all prefixes. Each change stamps that time
 * first, then reads the list via getBookmarks, edits it in memory and writes it back via
 * saveBookmarks.
 */
package app.bookmarks;

import android.content.Context;

import app.text.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BookmarkStore {
  public static int maxBookmarks = 500;

  /**
   * Returns true whenever the list has room, even if the bookmark was already stored; a full list
   * returns false and saves nothing, though the time is already stamped.
   */
  public static boolean addBookmark(Context context, int bookmark, String keyPrefix) {
    updateLastModified(context);
    List bookmarks = getBookmarks(context, keyPrefix);
    if (bookmarks.size() < maxBookmarks) {
      if (!bookmarks.contains(bookmark)) {
        bookmarks.add(bookmark);
      }
      saveBookmarks(context, bookmarks, keyPrefix);
      return true;
    }
    return false;
  }

  public static void removeBookmark(Context context, int bookmark, String keyPrefix) {
    updateLastModified(context);
    List bookmarks = getBookmarks(context, keyPrefix);
    // Boxing selects remove(Object), so the value is removed rather than the element at that
    // index; an absent value leaves the list unchanged.
    bookmarks.remove(Integer.valueOf(bookmark));
    saveBookmarks(context, bookmarks, keyPrefix);
  }

  public static void clearBookmarks(Context context, String keyPrefix) {
    updateLastModified(context);
    AppPreferences.remove(context, bookmarkKey(keyPrefix));
  }

  private static String bookmarkKey(String keyPrefix) {
    return "bookmarks" + keyPrefix;
  }

  public static long getLastModified(Context context) {
    return AppPreferences.getPreferences(context).getLong("bookmarksLastModified", 0L);
  }

  // Bookmarks are stored as a comma-separated list of integers.
  public static List getBookmarks(Context context, String keyPrefix) {
    String key = bookmarkKey(keyPrefix);
    String list = AppPreferences.getPreferences(context).getString(key, "");
    List bookmarkList = new ArrayList<>();
    // An empty string would split into one empty token that parseInt rejects, so it yields an
    // empty list; "3,7,12" yields [3, 7, 12].
    if (list.length() > 0) {
      for (String position : list.split(",")) {
        bookmarkList.add(Integer.parseInt(position));
      }
    }
    return bookmarkList;
  }

  private static void saveBookmarks(Context context, List chapters, String keyPrefix) {
    String key = bookmarkKey(keyPrefix);
    // Sorting keeps the stored string ascending whatever the insertion order: [12, 3] is saved as
    // "3,12".
    Collections.sort(chapters);
    StringBuilder str = new StringBuilder();
    for (int chapter : (List<Integer>) chapters) {
      if (str.length() > 0) {
        str.append(",");
      }
      str.append(chapter);
    }
    AppPreferences.putString(context, key, str.toString());
  }

  private static void updateLastModified(Context context) {
    AppPreferences.putLong(context, "bookmarksLastModified", System.currentTimeMillis());
  }
}
