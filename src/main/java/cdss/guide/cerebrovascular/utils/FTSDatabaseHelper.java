/*
 * Singleton SQLiteOpenHelper built on WCDB that creates and queries an FTS4 full-text table of
 * guideline recommendations. initialize(context) must run before getInstance, which otherwise
 * returns null. The constructor makes sure the database file exists, opens it with a passphrase,
 * then calls getWritableDatabase. That call triggers onCreate on the first run, or onUpgrade when
 * DB_VERSION rises. Both fill the table by copying every row from GuideDatabaseHelper's content
 * cursor as literal INSERT statements. searchKeyword runs MATCH queries and turns the rows into
 * RecommendationItem objects.
 */
package cdss.guide.cerebrovascular.utils;

import android.content.Context;
import android.os.Build;

import cdss.guide.cerebrovascular.models.RecommendationItem;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FTSDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set by the constructor, depending on the SDK level.
     */
    private static String DB_PATH = "";
    private static String DB_FILE = "fts.db";
    private static final String FTS_TABLE = "fts_table";
    /**
     * createFTSTable, insertRow and parseResult all rely on this column order, and
     * parseRecommendationItem reads these same names. Keep them aligned.
     */
    private static final String FTS_FIELDS = "chapter, dir0, dir1, dir2, content, clevel, evidence, elevel, search_id";
    /**
     * Raising this value makes onUpgrade drop the table and rebuild it on the next open.
     */
    private static final int DB_VERSION = 2;

    /** Listener for callback when creating the table */
    private OnTableListener mListener;
    /** Sole instance of this class (singleton) and fields used by it */
    private static volatile FTSDatabaseHelper sSoleInstance = null;
    private SQLiteDatabase mDataBase;
    /**
     * The source rows for addRecordsToFTS. getContent is called on it without a null check.
     */
    private GuideDatabaseHelper mContentDatabase;
    private Context mContext;

    /**
     * Listener for callback to init the table
     */
    public interface OnTableListener {

        /** Method called when the table is creating */
        void onTableCreating();

        /** Method called when the table was created */
        void onTableCreated();
    }

    /**
     * Throws if an instance already exists. An IOException from importDatabase is swallowed and
     * leaves mDataBase null.
     */
    private FTSDatabaseHelper(Context context) {
        super(context, DB_FILE, null, DB_VERSION);
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        } else {
            // On API 17 and later the path is dataDir/databases/. On earlier versions it is built
            // from the files directory plus the package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
            }
            else {
                DB_PATH = context.getFilesDir().getPath() + context.getPackageName() + "/databases/";
            }

            // Get database classes
            mContentDatabase = GuideDatabaseHelper.getInstance();
            mContext = context;

            try {
                if (importDatabase()) {
                    // Opens the file directly with a fixed passphrase.
                    mDataBase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_FILE, "MyPassword".getBytes(), null, null);
                    // The returned database is discarded. The call is made only to run onCreate or
                    // onUpgrade.
                    getWritableDatabase();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Return the sole instance of this class
     * 
     * @return       the sole instance of this class
     */
    public static FTSDatabaseHelper getInstance() {
        return sSoleInstance;
    }

    /**
     * Initialize the only one instance to this class
     * 
     * @param context the context (Activity/Application)
     */
    public static void initialize(Context context) {
        // Double-checked locking on a volatile field. The first context passed in wins, and later
        // calls do nothing.
        if (sSoleInstance == null) {
            synchronized (FTSDatabaseHelper.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new FTSDatabaseHelper(context);
                }
            }
        }
    }

    /**
     * Copy the contents of one file stream to another
     * 
     * @param inputStream is the source file
     * @param outputStream is the destination file
     * @throws IOException
     * @see          IOException
     */
    private static void copyFile(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        FileChannel inChannel = null, outChannel = null;

        try {
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            // The nested finally closes outChannel even if closing inChannel throws.
            try {
                if (inChannel != null)
                    inChannel.close();
            } finally {
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }

    /**
     * Make sure the database file exists, creating an empty one if needed
     * 
     * @throws IOException
     * @see          IOException
     */
    private boolean importDatabase() throws IOException {
        // Closes any open handles first, including the shared GuideDatabaseHelper.
        close();

        File databaseFile = new File(DB_PATH + DB_FILE);
        if (databaseFile.exists()) {
            // The database already exists
            return true;
        } else {
            // Creates an empty file. A false result makes the constructor skip opening the
            // database.
            return databaseFile.createNewFile();
        }
    }

    /**
     * Close the database and content database
     *
     * @see          SQLiteDatabase
     */
    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        if (mContentDatabase != null)
            mContentDatabase.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFTSTable(db);
        addRecordsToFTS(db);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the version goes up: the table is dropped, recreated and refilled from
        // the content database.
        if (newVersion > oldVersion) {
            deleteFTSTable(db);
            onCreate(db);
        }
    }

    /**
     * Returns null if the query throws an SQLException.
     */
    private Cursor query(String query) {
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            c = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return c;
    }

    private void executeSQL(SQLiteDatabase db, String query) {
        try {
            db.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private RecommendationItem parseRecommendationItem(Cursor c) {
        // chapter is stored as text and parsed back to an int. A non-numeric value throws
        // NumberFormatException.
        return new RecommendationItem(
                Integer.parseInt(c.getString(c.getColumnIndex("chapter"))),
                c.getString(c.getColumnIndex("dir0")),
                c.getString(c.getColumnIndex("dir1")),
                c.getString(c.getColumnIndex("dir2")),
                c.getString(c.getColumnIndex("content")),
                c.getString(c.getColumnIndex("clevel")),
                c.getString(c.getColumnIndex("evidence")),
                c.getString(c.getColumnIndex("elevel")),
                c.getString(c.getColumnIndex("search_id"))
        );
    }

    /**
     * A null cursor, or an empty one where moveToFirst leaves it after the last row, yields an
     * empty list. The cursor is closed only if the loop finishes.
     */
    private List<RecommendationItem> retrieveRecommendationItems(Cursor c) {
        if (c == null) {
            // No records available
            return new ArrayList<>();
        }

        c.moveToFirst();
        List<RecommendationItem> result = new ArrayList<>();
        try {
            while (!c.isAfterLast()) {
                RecommendationItem ri = parseRecommendationItem(c);
                result.add(ri);
                c.moveToNext();
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public List<RecommendationItem> searchKeyword(String col, String value, int limit) {
        SQLiteDatabase db = getReadableDatabase();
        // value and limit are bound as arguments, but col is spliced into the SQL text, so it must
        // be a column or table name. Example: col "content", value "aspirin", limit 20 returns at
        // most 20 matching rows.
        Cursor c = db.rawQuery("select * from " + FTS_TABLE + " where " + col + " match ? limit ?", new String[]{value,
                Integer.toString(limit)});

        return retrieveRecommendationItems(c);
    }

    public List<RecommendationItem> searchKeyword(String col, String value, int limit, String groupCol) {
        SQLiteDatabase db = getReadableDatabase();
        // Grouping by groupCol returns one row per distinct value of that column, with at most
        // limit groups.
        Cursor c = db.rawQuery("select distinct * from " + FTS_TABLE + " where " + col + " match ? group by " + groupCol +" limit ?", new String[]{value,
                Integer.toString(limit)});

        return retrieveRecommendationItems(c);
    }

    private void createFTSTable(SQLiteDatabase db) {
        // mmicu is a WCDB tokenizer. A failure here is only printed, so later inserts into the
        // table would also fail.
        executeSQL(db, String.format("CREATE VIRTUAL TABLE %s USING fts4(%s, tokenize=mmicu)",
                FTS_TABLE, FTS_FIELDS));
    }

    private void deleteFTSTable(SQLiteDatabase db) {
        executeSQL(db, String.format("DROP TABLE %s", FTS_TABLE));
    }

    /**
     * Collects every row as a literal first and closes the cursor, then inserts. Each insert goes
     * through executeSQL, so a row that fails is printed and skipped.
     */
    private void addRecordsToFTS(SQLiteDatabase db) {
        android.database.Cursor cursor = mContentDatabase.getContent();
        cursor.moveToFirst();

        List<String> tuples = new ArrayList<>();
        try {
            while (!cursor.isAfterLast()) {
                String tuple = parseResult(cursor);
                tuples.add(tuple);
                cursor.moveToNext();
            }
            cursor.close();

            for (String tuple : tuples) {
                insertRow(db, tuple);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private String parseResult(android.database.Cursor c) {
        // Slots follow the order of FTS_FIELDS.
        String[] columns = new String[9];

        try {
            // The integer chapter_keyword is stored as text.
            columns[0] = String.valueOf(c.getInt(c.getColumnIndex("chapter_keyword")));
            columns[1] = c.getString(c.getColumnIndex("dir0"));
            // A null column becomes an empty string.
            columns[2] = c.getString(c.getColumnIndex("dir1")) == null ? "" : c.getString(c.getColumnIndex("dir1"));
            columns[3] = c.getString(c.getColumnIndex("dir2")) == null ? "" : c.getString(c.getColumnIndex("dir2"));
            columns[4] = c.getString(c.getColumnIndex("content"));
            columns[5] = c.getString(c.getColumnIndex("clevel"));
            columns[6] = c.getString(c.getColumnIndex("evidence"));
            columns[7] = c.getString(c.getColumnIndex("elevel"));
            columns[8] = c.getString(c.getColumnIndex("search_id"));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        StringBuilder sbTuples = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            // escape single quotes so the value stays inside its SQL literal
            sbTuples.append(columns[i] == null ? "" : columns[i].replace("'", "''"));
            // Values are joined with "','". For example, values a, b, c become a','b','c',' before
            // trimming.
            sbTuples.append("','");
        }
        // Dropping the last three characters removes the trailing "','". insertRow's outer quotes
        // then produce 'a','b','c'.
        return sbTuples.substring(0, sbTuples.length() - 3);
    }

    private void insertRow(SQLiteDatabase db, String values) {
        // The nine quoted values fill the nine FTS_FIELDS columns in order.
        executeSQL(db, String.format("INSERT INTO %s(%s) VALUES('%s')", FTS_TABLE, FTS_FIELDS, values));
    }
}
