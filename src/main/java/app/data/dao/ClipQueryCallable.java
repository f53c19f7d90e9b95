/*
 * Runs a prepared Room query whose result has clip columns and maps the rows to ClipEntity
 * objects. Kind 0 returns the first row, or null, and releases the query when done. Any other kind
 * returns every row as a list and does not release the query in call(); finalize releases it for
 * kind 1.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import clips.ClipDaoImpl;
import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.ClipEntity;

public final class ClipQueryCallable implements Callable {

    public final ClipDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ClipQueryCallable(ClipDaoImpl clipDao2, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = clipDao2;
        this.query = roomSQLiteQuery;
    }

    // The list query (kind 1) is not released by call(), so it is released here.
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        switch (this.kind) {
            case 0: {
                AppDatabase_Impl appDatabase_Impl = this.dao.database;
                Cursor cursor = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    ClipEntity entity = null;
                    // getColumnIndexOrThrow throws if the result lacks the named column, so a
                    // SELECT without id, text, direction or ts fails before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                    int tsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    // Only the first row is read. An empty result leaves entity null, and any
                    // further rows are ignored.
                    if (cursor.moveToFirst()) {
                        entity = new ClipEntity(cursor.getLong(idColumn), cursor.getString(textColumn), cursor.getString(directionColumn), cursor.getLong(tsColumn));
                    }
                    return entity;
                } finally {
                    cursor.close();
                    // Runs after the cursor is closed, so the cursor is finished with the query
                    // before the query goes back to Room.
                    roomSQLiteQuery.release();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, roomSQLiteQuery, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                    int tsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    // The list's capacity is the row count, so it does not grow while filling.
                    // With no rows, call() returns an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // Column indices are looked up once, before the loop, and reused for every
                    // row.
                    while (cursor.moveToNext()) {
                        arrayList.add(new ClipEntity(cursor.getLong(idColumn), cursor.getString(textColumn), cursor.getString(directionColumn), cursor.getLong(tsColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 0 selects the single-row branch; every other value selects the list branch.
     */
    public final int kind;
}
