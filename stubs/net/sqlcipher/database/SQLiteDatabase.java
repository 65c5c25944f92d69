// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: opens a plain SQLite file through
// android.database.sqlite; the key is ignored.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) { this.db = db; }

    public static void loadLibs(Context context) {}

    public static SQLiteDatabase openDatabase(String path, String key,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    public Cursor rawQuery(String sql, String[] args) { return db.rawQuery(sql, args); }

    public void close() { db.close(); }
}
