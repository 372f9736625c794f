package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

/**
 * Singleton helper for "fly_lang.db", whose only table maps server ids to localized strings. The
 * table itself has no unique key, so duplicates are kept.
 */
public class SqliteDB extends SQLiteOpenHelper {

    private static SqliteDB instance;
    private final SQLiteDatabase db;

    /**
     * Use the application context, which will ensure that you
     * don't accidentally leak an Activity's context.
     */
    public static synchronized SqliteDB getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (instance == null) {
            instance = new SqliteDB(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Constructor should be private to prevent direct instantiation.
     * make call to static method "getInstance()" instead.
     */
    private SqliteDB(Context context) {
        // Version 2. Raising this number runs onUpgrade, which drops every cached string.
        super(context, "fly_lang.db", null, 2);
        // Opens the database, creating it if needed, inside the constructor. The first getInstance
        // call therefore does disk work on the calling thread.
        this.db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table server_lang(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "server_id INTEGER not null," +
                "lng_keyword string not null)");
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are discarded instead of migrated, so the strings must be downloaded and inserted
        // again.
        db.execSQL("drop table if exists " + "server_lang");
        onCreate(db);
    }

    public void InsertBulkLngStr(SparseArray<String> languageStrings) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        try {
            // One ContentValues is reused for every row. Both keys are overwritten on each pass,
            // so no value carries over to the next row.
            ContentValues values = new ContentValues();

            for (int i = 0; i < languageStrings.size(); i++) {

                // get key and value by using index.
                int key = languageStrings.keyAt(i);
                String value = languageStrings.get(key);

                // Insert Data in contentValues class
                values.put("server_id", key);
                values.put("lng_keyword", value);

                // Insert Data in SQLiteDataBase
                sqLiteDatabase.insert("server_lang", null, values);
            }
            // Without this mark, endTransaction rolls back every insert. An exception mid-loop
            // therefore leaves the table unchanged.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * The caller owns the returned cursor. Column 0 is server_id and column 1 is lng_keyword.
     */
    public Cursor ShowTableLngStrList() {
        String[] selectedColumns = {"server_id", "lng_keyword"};
        return getReadableDatabase().query("server_lang", selectedColumns, null,
                null, null, null, null);
    }

    public void DeleteLanguageTable() {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        sqLiteDatabase.beginTransaction();

        try {
            // Delete All Data
            sqLiteDatabase.delete("server_lang", null, null);

            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            // A failed delete is rolled back and passed on to the caller.
            e.printStackTrace();
            throw e;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
