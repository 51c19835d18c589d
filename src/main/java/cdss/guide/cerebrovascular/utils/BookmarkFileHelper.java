/*
 * Keeps a list of BookmarkItem objects in memory and mirrors it to a JSON text file in the app's
 * private files directory. The constructor loads the file once. insertBookmark and removeBookmark
 * change the cached list and then rewrite the whole file. getBookmarks rereads the file and
 * replaces the cache. Duplicate checks use BookmarkItem equality, while findBookmark matches on
 * title and menu path.
 */
package cdss.guide.cerebrovascular.utils;

import android.content.Context;

import cdss.guide.cerebrovascular.models.BookmarkItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookmarkFileHelper {
    private static final String BOOKMARK_FILE = "bookmarks.txt";

    private Context mContext;
    private List<BookmarkItem> mList;

    public BookmarkFileHelper(Context context) {
        mContext = context;
        mList = retrieveBookmarks();
    }

    /**
     * Joins all lines with no separator and parses the result as one JSON array. A missing file or
     * an empty file gives an empty ArrayList. An IOException returns the list built so far, which
     * is still the empty one.
     */
    private List<BookmarkItem> retrieveBookmarks() {
        File file;
        List<BookmarkItem> list;

        file = new File(mContext.getFilesDir(), BOOKMARK_FILE);
        System.out.println("Reading file: " + file.getAbsolutePath());
        if (!file.exists()) return new ArrayList<>();

        list = new ArrayList<>();

        String readBuffer;
        BufferedReader br;
        FileReader fr;
        StringBuilder sb = new StringBuilder();
        Gson gson;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);

            while ((readBuffer = br.readLine()) != null) {
                sb.append(readBuffer);
            }
            br.close();

            if (sb.length() > 0) {
                gson = new Gson();
                // The anonymous TypeToken subclass captures the generic type, so Gson builds
                // BookmarkItem elements.
                Type type = new TypeToken<List<BookmarkItem>>(){}.getType();
                list = gson.fromJson(sb.toString(), type);
            }

        } catch (IOException e) {
        }

        return list;
    }
    /**
     * Serializes the whole list and overwrites the file, since append is false. If the file cannot
     * be created, or an IOException occurs, it returns without reporting a failure to the caller.
     */
    private void saveBookMarks(List<BookmarkItem> bookmarkData) {
        FileWriter fw = null;
        File file;

        try {
            file = new File(mContext.getFilesDir(), BOOKMARK_FILE);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    System.out.println("File creation failed");
                    return;
                }
            }
            fw = new FileWriter(mContext.getFilesDir() + File.separator + BOOKMARK_FILE, false);

            // convert bookmark list to JSON format
            Gson gson = new Gson();
            String json = gson.toJson(bookmarkData);

            // write to file
            fw.write(json);

            fw.close(); // close file writer
            System.out.println("File written at: " + file.getAbsolutePath());
        } catch (IOException ex) {
            return;
        }
    }

    public void insertBookmark(BookmarkItem item) {

        // Whether an item is a duplicate depends on BookmarkItem.equals. A duplicate is ignored
        // and no write happens.
        if(!mList.contains(item)) {
            mList.add(item);
            saveBookMarks(mList);
        }

    }


    public void removeBookmark(BookmarkItem item) {
        if (mList.contains(item)) {
            mList.remove(item);
            saveBookMarks(mList);
        }
    }

    /**
     * Returns the first item whose title equals the article ignoring case and whose menu list
     * equals menuList element by element, in order. For example, "Stroke" matches a saved "stroke"
     * only if both menu paths are identical.
     */
    public BookmarkItem findBookmark(String article, List<String> menuList){
        if (mList== null || mList.size() == 0) return null;
        for (BookmarkItem item: mList){
            if (item.getTitle().equalsIgnoreCase(article) && item.getMenuList().equals(menuList)){
                return item;
            }
        }
        return null;
    }
    /**
     * Inserts and removals are saved immediately, so the reload reflects the current cache unless
     * the file was changed elsewhere.
     */
    public List<BookmarkItem> getBookmarks() {
        //reload the bookmarks from file
        mList = retrieveBookmarks();
        return mList;

    }

}
