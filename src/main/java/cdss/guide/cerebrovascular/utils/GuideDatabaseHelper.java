/*
 * Gives the app read access to a bundled SQLite database of guideline content and builds model
 * objects from it. The first construction, through initialize with the splash screen, copies the
 * database from assets into the app's databases folder, opens it read-only and reports success or
 * error back to the splash screen. Query methods read the main, directory, content and literature
 * tables and turn rows into Chapter trees, RecommendationItem lists and Thesis records. Chapter
 * names are resolved to numeric chapter keywords through a root-chapter list cached by
 * ResourceHelper or read from main, while keyword 0 marks a separate keyword-based hierarchy. On a
 * version upgrade the helper deletes the file, downloads a replacement from the backend and copies
 * it over the database.
 */
package cdss.guide.cerebrovascular.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import cdss.guide.cerebrovascular.SplashActivity;
import cdss.guide.cerebrovascular.config.BackendConfig;
import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.models.Thesis;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Only one instance should exist: it is built by initialize and handed out by getInstance. As a
 * SQLiteAssetHelper it opens app_data.db in the databases folder, with 1 given as the version.
 */
public class GuideDatabaseHelper extends SQLiteAssetHelper implements Serializable {
    /**
     * Name of the file a backend download is saved to before it is copied over DATABASE_FILE.
     */
    private static final String DOWNLOADED_DATABASE_FILE = "downloaded_app_data.db";
    private static final String DATABASE_FILE = "app_data.db";
    /**
     * Volatile so that the double-checked locking in initialize sees a fully built instance from
     * any thread; it stays null until the constructor has returned.
     */
    private static volatile GuideDatabaseHelper sSoleInstance = null;
    /**
     * Folder holding both database files, ending in a slash; it is static and set by the
     * constructor, so the static asset copy must not run before an instance is built.
     */
    private static String DATABASE_PATH = "";
    /**
     * Separate read-only handle opened straight on the copied file; only the null check in
     * getThesisById and close use it, while every query goes through getReadableDatabase.
     */
    private SQLiteDatabase mDataBase;
    private Context mContext;

    /**
     * Column names of the literature table; getThesisById builds its text from abstract0 to
     * abstract4, while getAllThesis reads the plain abstract column.
     */
    private static final String THESIS_ID = "literature_id";
    private static final String THESIS_TITLE = "title";
    private static final String THESIS_ABSTRACT = "abstract";

    /**
     * The context must be the SplashActivity, since it is cast to one below and told whether the
     * import worked; a second construction while sSoleInstance is set throws.
     */
    private GuideDatabaseHelper(final Context context) {
        // The singleton keeps the application, not the splash screen that builds it.
        super(context.getApplicationContext(), DATABASE_FILE, null, 1);

        mContext = context.getApplicationContext();

        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        } else {
            // From API 17 the path comes from the application's data folder; earlier releases
            // build it from the files folder and the package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DATABASE_PATH = context.getApplicationInfo().dataDir + "/databases/";
            } else {
                DATABASE_PATH =
                        context.getFilesDir().getPath() + context.getPackageName() + "/databases/";
            }

            SplashActivity splashActivity = (SplashActivity) context;

            // The asset copy replaces any existing file on each construction, so a database
            // downloaded earlier does not survive a restart.
            if (importDatabaseFromAsset()) {
                mDataBase = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_FILE,
                        null, SQLiteDatabase.OPEN_READONLY);
                
                // This also opens the helper's own connection, which is the one every query method
                // uses.
                getReadableDatabase();
                // sSoleInstance is assigned only after this constructor returns, so getInstance
                // still returns null inside the onDatabaseLoaded and onDatabaseError callbacks.
                splashActivity.onDatabaseLoaded();
            } else {
                splashActivity.onDatabaseError();
            }
            
        }
    }

    /**
     * Returns null until initialize has completed once.
     */
    public static GuideDatabaseHelper getInstance() {
        return sSoleInstance;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing it. The context only matters on the
     * first call.
     */
    public static GuideDatabaseHelper initialize(final Context context) {
        if (sSoleInstance == null) {
            synchronized (GuideDatabaseHelper.class) {
                if (sSoleInstance == null) sSoleInstance = new GuideDatabaseHelper(context);
            }
        }

        return sSoleInstance;
    }

    /**
     * Removes the database through the Context, then also deletes the file by its path under
     * DATABASE_PATH.
     */
    private void deleteDatabase() {
        mContext.deleteDatabase(DATABASE_FILE);
        File databaseFile = new File(DATABASE_PATH + DATABASE_FILE);
        databaseFile.delete();
    }

    /**
     * Closes the direct read-only handle first, then the helper's connection; several methods call
     * this before touching the file so that no handle keeps the old file open.
     */
    public synchronized void close() {
        if (mDataBase != null) mDataBase.close();
        super.close();
    }

    // Needed so that if Android
    // thinks we're running on an old database version, it'll delete
    // the old database and download the new one
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a higher version triggers a replacement, and the new version number is passed on as
        // the id that picks the download URL.
        if (newVersion > oldVersion) {
            deleteDatabase();
            downloadDatabase(Integer.toString(newVersion));
        }
    }

    /**
     * Copies the whole source in one channel transfer from byte 0; the nested finally blocks close
     * the output channel even if closing the input channel throws.
     */
    private static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
        FileChannel fromChannel = null;
        FileChannel toChannel = null;

        try {
            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }

    // Code to load the downloaded database to the app folder.
    private void openWritableDatabase() {
        try {
            // Reads the file saved by downloadDatabase and writes it over DATABASE_FILE, whose old
            // contents the output stream truncates.
            FileInputStream downloadedDatabase = new FileInputStream(new File(DATABASE_PATH + DOWNLOADED_DATABASE_FILE));
            File newDatabase = new File(DATABASE_PATH + DATABASE_FILE);
            FileOutputStream newDatabaseStream = new FileOutputStream(newDatabase);
            copyFile(downloadedDatabase, newDatabaseStream);
            newDatabase.setWritable(true);
            // The open handle still reads the deleted file; reopening reads the new one.
            close();
            getReadableDatabase();
        } catch (IOException e) {
        }
    }

    // Code to load a database from the assets to the app folder.
    private static void copyDatabaseFromAsset(Context context) {
        InputStream databaseInputStream = null;
        FileOutputStream databaseOutputStream = null;

        try {
            // Streams the bundled asset in 1 KB chunks to DATABASE_PATH, creating the folder first
            // when it is missing.
            databaseInputStream = context.getAssets().open(DATABASE_FILE);

            String outputFileName = DATABASE_PATH + DATABASE_FILE;
            File databaseFile = new File(outputFileName);
            databaseFile.getParentFile().mkdirs();

            // createNewFile returns false when the file already exists, and then nothing is
            // copied; importDatabaseFromAsset deletes the file beforehand so the copy does happen.
            if (databaseFile.createNewFile()) {
                databaseOutputStream = new FileOutputStream(databaseFile);
                byte[] buffer = new byte[1024];

                int length;
                while ((length = databaseInputStream.read(buffer)) > 0) {
                    databaseOutputStream.write(buffer, 0, length);
                }

                databaseOutputStream.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure becomes an Error, which propagates after the finally block has
            // closed both streams.
            throw new Error(" Error copying database");
        } finally {
            try {
                if (databaseOutputStream != null) databaseOutputStream.close();
                if (databaseInputStream != null) databaseInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes open connections, then reports whether the database file is on disk.
     */
    private boolean hasDatabase() {
        close();
        return new File(DATABASE_PATH + DATABASE_FILE).exists();
    }

    /**
     * Deletes any existing copy, copies the asset in, then opens and closes the helper once
     * against the new file; the result is whether the file is present afterwards.
     */
    private boolean importDatabaseFromAsset() {
        close();
        File dbFile = new File(DATABASE_PATH + DATABASE_FILE);

        if (dbFile.exists()) dbFile.delete();

        copyDatabaseFromAsset(mContext);
        getReadableDatabase().close();

        return dbFile.exists();
    }

    /**
     * Joins the non-null abstract0 to abstract4 columns of the current row, each followed by a
     * blank line; for example abstract0 "A", abstract1 null and abstract2 "B" give "A\n\nB\n\n".
     */
    private String getAllThesisContent(Cursor cursor) {
        StringBuilder sb = new StringBuilder();

        String[] columns = {
                THESIS_ABSTRACT + "0", THESIS_ABSTRACT + "1",
                        THESIS_ABSTRACT + "2", THESIS_ABSTRACT + "3",
                        THESIS_ABSTRACT + "4"
        };

        for (String col : columns) {
            String content = cursor.getString(cursor.getColumnIndex(col));

            if (content != null) {
                sb.append(content);
                sb.append("\n");
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Looks up one literature row by both literature and section id. An empty Thesis comes back
     * when the direct handle was never opened or when the query matches zero rows or more than
     * one.
     */
    public Thesis getThesisById(int sectionId, int thesisId) {
        if (mDataBase == null) {
            return new Thesis();
        }

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from literature where literature_id = ? and section_id = ?", new String[] { Integer.toString(thesisId), Integer.toString(sectionId) });

        if (cursor.getCount() == 1) {
            cursor.moveToFirst();

            String title = cursor.getString(cursor.getColumnIndex(THESIS_TITLE));
            String thesisContent =  getAllThesisContent(cursor);

            Thesis thesis = new Thesis(thesisId, title, thesisContent);
            cursor.close();
            return thesis;
        }

        cursor.close();
        return new Thesis();
    }

    /**
     * Reads every literature row into a Thesis using the single abstract column; isAfterLast is
     * true for an empty cursor, so an empty table gives an empty list.
     */
    public List<Thesis> getAllThesis() {
        List<Thesis> thesisList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from literature", null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex(THESIS_ID));
            String title = cursor.getString(cursor.getColumnIndex(THESIS_TITLE));
            String abstract_ = cursor.getString(cursor.getColumnIndex(THESIS_ABSTRACT));

            Thesis thesis = new Thesis(id, title, abstract_);
            thesisList.add(thesis);
            cursor.moveToNext();
        }

        cursor.close();

        return thesisList;
    }

    /**
     * Builds one Chapter per row of the main table with just its chapter_keyword and name; these
     * top-level chapters are what names are matched against elsewhere.
     */
    public List<Chapter> getRootChapters() {
        List<Chapter> chapters = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from main", null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
           int keyword = cursor.getInt(cursor.getColumnIndex("chapter_keyword"));
           String chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));

           Chapter chapter = new Chapter(1);
           chapter.setChapterKeyword(keyword);
           chapter.setName(chapterName);
           chapters.add(chapter);

           cursor.moveToNext();
        }

        cursor.close();

        return chapters;
    }

    /**
     * Prefers the list held by ResourceHelper; when that is null, the main table is queried again
     * on every call, as the result is not stored here.
     */
    private List<Chapter> getCachedRootChapters() {
        List<Chapter> chapters = ResourceHelper.getInstance().getRootChapters();
        if (chapters == null) {
            chapters = this.getRootChapters();
        }

        return chapters;
    }

    /**
     * Linear search of the root chapters for a matching keyword; null when none matches.
     */
    public  Chapter getChapterByKeyword(int keyword) {
        List<Chapter> chapters = getCachedRootChapters();

        for (Chapter c : chapters) {
            if (c.getChapterKeyword() == keyword) {
                return c;
            }
        }

        return null;
    }

    /**
     * The name match ignores case, so "Stroke" and "stroke" find the same chapter; the first match
     * wins and null means none.
     */
    private Chapter getChapterByName(String name) {
        List<Chapter> chapters = getCachedRootChapters();
        for (Chapter c : chapters) {
            if (c.getName().equalsIgnoreCase(name)) return c;
        }
        return null;
    }

    /**
     * Builds the directory tree under the named root chapter: null for an unknown name, otherwise
     * the top-level directories with their descendants attached.
     */
    public List<Chapter> getChildrenChapters(String name) {
        Chapter c = getChapterByName(name);
        if (c == null) return null;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("select directory_id, directory_name, parent_id from directory where chapter_keyword = ?", new String[] { Integer.toString(c.getChapterKeyword() ) });
        cursor.moveToFirst();

        List<Chapter> chapters = new ArrayList<>();
        SparseArray<Chapter> chaptersArray = new SparseArray<>();
        while (!cursor.isAfterLast()) {
            // directory_id field
            int directory_id = cursor.getInt(cursor.getColumnIndex("directory_id"));

            // parent_id field
            int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));

            // directory_name field
            String directory_name = cursor.getString(cursor.getColumnIndex("directory_name"));

            Chapter chapter = new Chapter(1);
            chapter.setId(directory_id);
            chapter.setName(directory_name);
            chapter.setParentId(parent_id);
            chapter.setChapterKeyword(c.getChapterKeyword());
            // Each directory is stored by id so that later rows can find it as their parent.
            chaptersArray.put(directory_id, chapter);

            // parent_id -1 marks a top-level entry; any other value is looked up among rows
            // already read, so a parent row has to come before its children in the cursor order.
            if (parent_id != -1) {
                Chapter parent = chaptersArray.get(parent_id);
                    parent.addChild(chapter);
            } else {
                chapters.add(chapter);
            }
            cursor.moveToNext();
        }
        cursor.close();

        return  chapters;
    }

    /**
     * Fetches recommendations for a chapter name and up to three directory levels, where dir2 is
     * only filtered when subChapter1 is also given. Returns null when chapter or subChapter0 is
     * null.
     */
    public List<RecommendationItem> getRecommendations(String chapter, String subChapter0, String subChapter1, String subChapter2) {
        if (chapter == null || subChapter0 == null) return null;

        String query = "select * from content where chapter_keyword = ? and dir0 = ? ";
        String[] filterValues;
        // The query text and the array size grow together, and slots 0 and 1 are filled below.
        // Example: subChapter1 "B" with subChapter2 null gives "... dir0 = ? and dir1 = ?" with
        // values {keyword, subChapter0, "B"}.
        if (subChapter1 != null) {
            if (subChapter2 != null) {
                query += "and dir1 = ? and dir2 = ?";
                filterValues = new String[4];
                filterValues[2] = subChapter1;
                filterValues[3] = subChapter2;
            } else {
                query += "and dir1 = ?";
                filterValues = new String[3];
                filterValues[2] = subChapter1;
            }
        } else {
            filterValues = new String[2];
        }

        Chapter chapterModel = getChapterByName(chapter);

        // An unknown chapter name gives an empty list rather than null.
        if (chapterModel == null) {
            return new ArrayList<>();
        }

        // The chapter name is swapped for its numeric keyword, which is what the content table
        // stores.
        filterValues[0] = Integer.toString(chapterModel.getChapterKeyword());
        filterValues[1] = subChapter0;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, filterValues);

        cursor.moveToFirst();

        List<RecommendationItem> items = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            RecommendationItem item = new RecommendationItem();
            item.setRecommendation(cursor.getString(cursor.getColumnIndex("content")));
            item.setRecommendationLevel(cursor.getString(cursor.getColumnIndex("clevel")));
            item.setEvidenceLevel(cursor.getString(cursor.getColumnIndex("elevel")));
            item.setEvidence(cursor.getString(cursor.getColumnIndex("evidence")));
            item.setChapterKeyword(cursor.getInt(cursor.getColumnIndex("chapter_keyword")));

            // search_id holds comma-separated literature ids, so "3,7,12" gives [3, 7, 12]. A part
            // that does not parse ends the loop and keeps what came before it, so "3,x,7" gives
            // [3] and an empty string gives an empty list.
            List<Integer> ids = new ArrayList<>();
            try {
                String searchIds = cursor.getString(cursor.getColumnIndex("search_id"));
                String[] values = searchIds.split(",");
                for (String val : values) {
                    ids.add(Integer.parseInt(val));
                }
            } catch (NumberFormatException e) {
            }
            item.setThesisIds(ids);
            items.add(item);
            cursor.moveToNext();
        }

        cursor.close();

        return  items;
    }

    /**
     * Maps a top-level directory name to the root chapter owning it through the first matching
     * row's chapter_keyword, or null when no root chapter has that keyword. The name must match a
     * row, as the first row is read unchecked.
     */
    public String getKeywordRootChapter(String chapterName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select chapter_keyword from directory where parent_id = -1 and chapter_keyword != 0 and directory_name = ?", new String[] { chapterName });
        cursor.moveToFirst();

        int cKeyword = cursor.getInt(cursor.getColumnIndex("chapter_keyword"));
        cursor.close();

        Chapter c = getChapterByKeyword(cKeyword);
        if (c != null) {
            return c.getName();
        }
        return null;
    }

    /**
     * Builds the keyword hierarchy, the directory rows with chapter_keyword 0, into trees, with
     * the same parent-before-child ordering rule as getChildrenChapters.
     */
    public List<Chapter> getKeywordChapters() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from directory where chapter_keyword = 0", null);
        cursor.moveToFirst();

        List<Chapter> chapters = new ArrayList<>();
        SparseArray<Chapter> chaptersArray = new SparseArray<>();
        while (!cursor.isAfterLast()) {
            Chapter chapter = new Chapter(1);

            // parent_id field
            int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));

            // chapter_keyword field
            int chapter_keyword = cursor.getInt(cursor.getColumnIndex("chapter_keyword"));

            // directory_name
            String name = cursor.getString(cursor.getColumnIndex("directory_name"));

            // directory_id
            int id = cursor.getInt(cursor.getColumnIndex("directory_id"));

            chapter.setChapterKeyword(chapter_keyword);
            chapter.setName(name);
            chapter.setId(id);
            chapter.setParentId(parent_id);
            chaptersArray.put((int)chapter.getId(), chapter);

            if (parent_id != -1) {
                Chapter parent = chaptersArray.get(parent_id);
                parent.addChild(chapter);
            } else {
                chapters.add(chapter);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return chapters;
    }

    /**
     * Returns chapter_id of the first keyword directory with this name; the name must match a row,
     * as the first row is read without a check.
     */
    private int getKeywordChapterId(String chapterName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select chapter_id from directory where chapter_keyword = 0 and directory_name = ?", new String[] { chapterName });
        cursor.moveToFirst();

        // chapter_id field
        int chapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
        cursor.close();

        return chapterId;
    }

    /**
     * Reads every keyword recommendation and groups it by its directory path. Keys are lists of
     * the non-empty dir0, dir1 and dir2 values; lists compare by content, so rows sharing a path
     * share one group, and LinkedHashMap keeps the groups in first-seen order.
     */
    public LinkedHashMap<List<String>, List<RecommendationItem>> getAllKeywordRecommendations() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from content where chapter_keyword = 0", null);

        cursor.moveToFirst();

        LinkedHashMap<List<String>, List<RecommendationItem>> groupItems = new LinkedHashMap<>();

        while (!cursor.isAfterLast()) {
            RecommendationItem item = new RecommendationItem();
            item.setRecommendation(cursor.getString(cursor.getColumnIndex("content")));
            item.setRecommendationLevel(cursor.getString(cursor.getColumnIndex("clevel")));
            item.setEvidenceLevel(cursor.getString(cursor.getColumnIndex("elevel")));
            item.setEvidence(cursor.getString(cursor.getColumnIndex("evidence")));

            List<Integer> ids = new ArrayList<>();
            try {
                String searchIds = cursor.getString(cursor.getColumnIndex("search_id"));
                String[] values = searchIds.split(",");

                for (String val : values) {
                    ids.add(Integer.parseInt(val));
                }
            } catch (NumberFormatException e) {
            }
            item.setThesisIds(ids);

            List<String> groupHeader = new ArrayList<>();

            String dir0 = cursor.getString(cursor.getColumnIndex("dir0"));

            // dir0 is expected to be non-null here, unlike dir1 and dir2, which may be null or
            // empty and are then left out of the key; for example "A", "B", null gives the key [A,
            // B].
            if (!dir0.isEmpty()) {
                item.setFirstLevelSubChapter(dir0);
                groupHeader.add(dir0);
            }

            String dir1 = cursor.getString(cursor.getColumnIndex("dir1"));
            if (dir1 != null && !dir1.isEmpty()) {
                item.setSecondLevelSubChapter(dir1);
                groupHeader.add(dir1);
            }

            String dir2 = cursor.getString(cursor.getColumnIndex("dir2"));
            if (dir2 != null && !dir2.isEmpty()) {
                item.setThirdLevelSubChapter(dir2);
                groupHeader.add(dir2);
            }

            if (groupItems.containsKey(groupHeader)) {
                groupItems.get(groupHeader).add(item);
            } else {
                List<RecommendationItem> items = new ArrayList<>();
                items.add(item);
                groupItems.put(groupHeader, items);
            }

            cursor.moveToNext();
        }

        cursor.close();

        return groupItems;
    }

    /**
     * Builds the same keyword tree as the overload without parameters, from every directory row
     * with chapter_keyword 0.
     */
    public List<Chapter> getKeywordChapters(String chapterName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from directory where chapter_keyword = 0", null);
        cursor.moveToFirst();

        List<Chapter> chapters = new ArrayList<>();
        SparseArray<Chapter> chaptersArray = new SparseArray<>();

        Chapter chapter = null;

        while (!cursor.isAfterLast()) {
            chapter = new Chapter(1);

            // parent_id field
            int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));

            // chapter_keyword field
            int chapter_keyword = cursor.getInt(cursor.getColumnIndex("chapter_keyword"));

            // directory_name
            String name = cursor.getString(cursor.getColumnIndex("directory_name"));

            // directory_id
            int id = cursor.getInt(cursor.getColumnIndex("directory_id"));

            chapter.setChapterKeyword(chapter_keyword);
            chapter.setName(name);
            chapter.setId(id);
            chapter.setParentId(parent_id);
            chaptersArray.put((int)chapter.getId(), chapter);

            if (parent_id != -1) {
                Chapter parent = chaptersArray.get(parent_id);
                parent.addChild(chapter);
            } else {
                chapters.add(chapter);
            }
            cursor.moveToNext();
        }
        cursor.close();

        return chapters;
    }

    /**
     * Fetches keyword recommendations by dir0 and optional deeper levels, where keywordFourthLevel
     * is only used when keywordThirdLevel is given. keywordThirdLevel is then reused to hold the
     * deepest level supplied, whose chapter_id is stored on each item.
     */
    public List<RecommendationItem> getRecommendationsFromKeyword(String keyword, String keywordThirdLevel, String keywordFourthLevel) {
        if (keyword == null) return null;

        String query = "select * from content where chapter_keyword = 0 and dir0 = ? ";
        String[] filterValues;
        if (keywordThirdLevel != null) {
            if (keywordFourthLevel != null) {
                query += "and dir1 = ? and dir2 = ?";
                filterValues = new String[3];
                filterValues[1] = keywordThirdLevel;
                filterValues[2] = keywordFourthLevel;
                // Example: "A", "B", "C" looks up the chapter id of "C", while "A" alone looks up
                // "A" itself.
                keywordThirdLevel = keywordFourthLevel;
            } else {
                query += "and dir1 = ?";
                filterValues = new String[2];
                filterValues[1] = keywordThirdLevel;
            }
        } else {
            filterValues = new String[1];
            keywordThirdLevel = keyword;
        }

        filterValues[0] = keyword;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, filterValues);

        cursor.moveToFirst();

        List<RecommendationItem> items = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            RecommendationItem item = new RecommendationItem();
            item.setRecommendation(cursor.getString(cursor.getColumnIndex("content")));
            item.setRecommendationLevel(cursor.getString(cursor.getColumnIndex("clevel")));
            item.setEvidenceLevel(cursor.getString(cursor.getColumnIndex("elevel")));
            item.setEvidence(cursor.getString(cursor.getColumnIndex("evidence")));
            // Runs a separate directory query for every content row.
            item.setChapterKeyword(getKeywordChapterId(keywordThirdLevel));

            List<Integer> ids = new ArrayList<>();
            try {
                String searchIds = cursor.getString(cursor.getColumnIndex("search_id"));
                String[] values = searchIds.split(",");
                for (String val : values) {
                    ids.add(Integer.parseInt(val));
                }
            } catch (NumberFormatException e) {
            }
            item.setThesisIds(ids);
            items.add(item);
            cursor.moveToNext();
        }

        cursor.close();

        return  items;
    }

    private static long getFolderSize(File folder) {
        return folder.length();
    }

    /**
     * Returns all non-keyword content rows as an open cursor, which the caller owns and has to
     * close.
     */
    public Cursor getContent() {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery("select * from content where chapter_keyword != 0", null);
    }

    /**
     * Decodes the first column of the first row as Base64 text into a Bitmap. A missing row or a
     * null value gives null, and the cursor is closed on both paths.
     */
    private Bitmap getBitmap(Cursor cursor) {
        cursor.moveToFirst();

        String rawImageData = "";

        try {
            rawImageData = new String(cursor.getBlob(0));
        } catch (CursorIndexOutOfBoundsException | NullPointerException ex) {
            cursor.close();
            return null;
        }

        cursor.close();
        byte[] imageData = Base64.decode(rawImageData, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    /**
     * Each of the three icon methods reads one image column of the main row for a chapter name:
     * icon0 here, icon1 and icon2 below.
     */
    public Bitmap getDefaultIcon(String chapterName) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("select icon0 from main where chapter_name = ?", new String[]{ chapterName });
        return getBitmap(cursor);
    }

    public Bitmap getBlueIcon(String chapterName) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("select icon1 from main where chapter_name = ?", new String[]{ chapterName });
        return getBitmap(cursor);
    }

    public Bitmap getImage(String chapterName) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("select icon2 from main where chapter_name = ?", new String[]{ chapterName });
        return getBitmap(cursor);
    }

    //Code to download database file.
    private void downloadDatabase(String id) {
        // Any earlier download is deleted first, so the new file is written fresh.
        File fileToUpdate = new File(DATABASE_PATH + DOWNLOADED_DATABASE_FILE);

        if (fileToUpdate.exists()) {
            fileToUpdate.delete();
        }

        // The download runs asynchronously, and only after it completes does openWritableDatabase
        // copy the file over the live database. The URL comes from BackendConfig for the given
        // version id.
        AndroidNetworking.download(BackendConfig.getDatabaseUrl(id), DATABASE_PATH ,DOWNLOADED_DATABASE_FILE)
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {

                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        openWritableDatabase();
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Nothing runs when a connection opens.
     */
    public void onOpen(SQLiteDatabase db) {}
}
