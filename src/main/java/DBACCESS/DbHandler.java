package DBACCESS;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bookmarks: one row per bookmarked idiom, its index as a string and the text saved with it.
 */
public class DbHandler extends SQLiteOpenHelper {
    private static final String TABLE = "bookmarks";

    public DbHandler(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean checkRecord(int position) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "id = ?",
                new String[]{"" + position}) > 0;
    }

    public void delRow(int position) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{"" + position});
    }

    public void saveText(String id, String text) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("text", text);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean isDatabaseNotNull() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE) > 0;
    }

    public void delTable() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Every bookmark in the order it was saved: column 0 the index, column 1 the text. The caller
     * closes the cursor.
     */
    public Cursor getBookmarks() {
        return getReadableDatabase().rawQuery("SELECT id, text FROM " + TABLE + " ORDER BY rowid", null);
    }
}
