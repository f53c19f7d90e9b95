/*
 * Maps the cursor from a SuppressDaoImpl query into results, run as a Callable. The keyword
 * branches make two passes over one cursor. The first pass collects each distinct id into a
 * LongSparseArray of empty lists, which is then handed to the DAO's attachKeywords. The cursor is
 * then rewound, and each row is paired with the list stored under its id. Opcodes 1 to 4 release
 * the query after reading; opcode 0 does not, and its release happens in finalize.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import suppress.SuppressDaoImpl;
import syletor.droid.data.db.SuppressEntity;

/**
 * Reads for SuppressDaoImpl. Opcodes 0 to 2 load rows together with their keyword lists inside one
 * transaction. Opcode 3 loads plain SuppressEntity rows with no keywords. Any other opcode returns
 * the first column of the first row as an int.
 */
public final class SuppressQueryTask implements Callable {
    public final RoomSQLiteQuery query;
    public final int opcode;
    /**
     * Supplies both the database and attachKeywords.
     */
    public final SuppressDaoImpl daos;

    /**
     * The opcode comes last, after the DAO and the query.
     */
    public SuppressQueryTask(SuppressDaoImpl daoSet, RoomSQLiteQuery roomSqliteQuery, int i) {
        this.opcode = i;
        this.daos = daoSet;
        this.query = roomSqliteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.opcode) {
            case 0:
                SuppressDaoImpl daoSet = this.daos;
                RoomDatabase roomDatabase = daoSet.database;
                // Begun before the query so the row read and the keyword read in attachKeywords
                // happen in one transaction and agree with each other.
                roomDatabase.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(roomDatabase, this.query, true, null);
                    try {
                        // OrThrow makes a missing column fail with an exception instead of
                        // returning -1, unlike the getColumnIndex lookup in
                        // RuleDaoImpl.attachKeywords.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "packageName");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "appLabel");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "enabled");
                        LongSparseArray keywordsById = new LongSparseArray<>();
                        while (cursorQuery.moveToNext()) {
                            long id = cursorQuery.getLong(columnIndexOrThrow);
                            // If the query returns the same id twice, both rows get one shared
                            // list instead of two.
                            if (!keywordsById.containsKey(id)) {
                                keywordsById.put(id, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the second loop's moveToNext starts
                        // again at row 0. Without the rewind, the loop would read nothing.
                        cursorQuery.moveToPosition(-1);
                        // Runs after the id pass, so the map already holds every id it should
                        // fill.
                        daoSet.attachKeywords(keywordsById);
                        // Sized to the row count, because each row yields exactly one entry.
                        ArrayList arrayList3 = new ArrayList(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            // enabled is read as an integer, and any nonzero value counts as true.
                            SuppressEntity suppressEntity = new SuppressEntity(cursorQuery.getLong(columnIndexOrThrow), cursorQuery.getString(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), cursorQuery.getInt(columnIndexOrThrow4) != 0);
                            ArrayList arrayList4 = (ArrayList) keywordsById.get(cursorQuery.getLong(columnIndexOrThrow));
                            arrayList3.add(new SuppressWithKeywords(suppressEntity, arrayList4));
                        }
                        // Marked successful only after every row is built. If mapping throws,
                        // endTransaction ends the transaction without committing.
                        roomDatabase.setTransactionSuccessful();
                        return arrayList3;
                    } finally {
                        cursorQuery.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            // Single-result variant: it makes the same id pass and keyword load, but only the
            // first row becomes a result.
            case 1:
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                SuppressDaoImpl daoSet2 = this.daos;
                RoomDatabase roomDatabase2 = daoSet2.database;
                roomDatabase2.beginTransaction();
                try {
                    Cursor cursorQuery2 = DBUtil.query(roomDatabase2, roomSQLiteQuery, true, null);
                    try {
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "id");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "packageName");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "appLabel");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "enabled");
                        LongSparseArray keywordsById2 = new LongSparseArray<>();
                        while (cursorQuery2.moveToNext()) {
                            long id2 = cursorQuery2.getLong(columnIndexOrThrow5);
                            if (!keywordsById2.containsKey(id2)) {
                                keywordsById2.put(id2, new ArrayList());
                            }
                        }
                        cursorQuery2.moveToPosition(-1);
                        daoSet2.attachKeywords(keywordsById2);
                        // An empty result gives null. With several rows, only the first is
                        // returned, even though keywords were loaded for all of them.
                        SuppressWithKeywords suppressWithKeywords = cursorQuery2.moveToFirst() ? new SuppressWithKeywords(new SuppressEntity(cursorQuery2.getLong(columnIndexOrThrow5), cursorQuery2.getString(columnIndexOrThrow6), cursorQuery2.getString(columnIndexOrThrow7), cursorQuery2.getInt(columnIndexOrThrow8) != 0), (ArrayList) keywordsById2.get(cursorQuery2.getLong(columnIndexOrThrow5))) : null;
                        roomDatabase2.setTransactionSuccessful();
                        return suppressWithKeywords;
                    } finally {
                        cursorQuery2.close();
                        // Released after the cursor closes, which returns the query to Room's pool
                        // for later acquire calls.
                        roomSQLiteQuery.release();
                    }
                } finally {
                    roomDatabase2.endTransaction();
                }
            // Same as opcode 0, except that the query is released once the list is built.
            case 2:
                RoomSQLiteQuery roomSQLiteQuery2 = this.query;
                SuppressDaoImpl daoSet3 = this.daos;
                RoomDatabase roomDatabase3 = daoSet3.database;
                roomDatabase3.beginTransaction();
                try {
                    Cursor cursorQuery3 = DBUtil.query(roomDatabase3, roomSQLiteQuery2, true, null);
                    try {
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "id");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "packageName");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "appLabel");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "enabled");
                        LongSparseArray keywordsById3 = new LongSparseArray<>();
                        while (cursorQuery3.moveToNext()) {
                            long id3 = cursorQuery3.getLong(columnIndexOrThrow9);
                            if (!keywordsById3.containsKey(id3)) {
                                keywordsById3.put(id3, new ArrayList());
                            }
                        }
                        cursorQuery3.moveToPosition(-1);
                        daoSet3.attachKeywords(keywordsById3);
                        ArrayList arrayList5 = new ArrayList(cursorQuery3.getCount());
                        while (cursorQuery3.moveToNext()) {
                            SuppressEntity suppressEntity2 = new SuppressEntity(cursorQuery3.getLong(columnIndexOrThrow9), cursorQuery3.getString(columnIndexOrThrow10), cursorQuery3.getString(columnIndexOrThrow11), cursorQuery3.getInt(columnIndexOrThrow12) != 0);
                            ArrayList arrayList6 = (ArrayList) keywordsById3.get(cursorQuery3.getLong(columnIndexOrThrow9));
                            arrayList5.add(new SuppressWithKeywords(suppressEntity2, arrayList6));
                        }
                        roomDatabase3.setTransactionSuccessful();
                        return arrayList5;
                    } finally {
                        cursorQuery3.close();
                        roomSQLiteQuery2.release();
                    }
                } finally {
                    roomDatabase3.endTransaction();
                }
            // Runs with no transaction and no keyword pass, because each row is read once directly
            // into an entity.
            case 3:
                Cursor cursorQuery4 = DBUtil.query(this.daos.database, this.query, false, null);
                try {
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "id");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "packageName");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "appLabel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "enabled");
                    ArrayList arrayList7 = new ArrayList(cursorQuery4.getCount());
                    while (cursorQuery4.moveToNext()) {
                        arrayList7.add(new SuppressEntity(cursorQuery4.getLong(columnIndexOrThrow13), cursorQuery4.getString(columnIndexOrThrow14), cursorQuery4.getString(columnIndexOrThrow15), cursorQuery4.getInt(columnIndexOrThrow16) != 0));
                    }
                    // Returns an empty list when no rows match.
                    return arrayList7;
                } finally {
                    cursorQuery4.close();
                    this.query.release();
                }
            default:
                Cursor cursorQuery5 = DBUtil.query(this.daos.database, this.query, false, null);
                try {
                    // An empty cursor yields 0 instead of throwing. Otherwise the result is the
                    // int in column 0 of the first row, so a single-row result of 5 returns 5.
                    return Integer.valueOf(cursorQuery5.moveToFirst() ? cursorQuery5.getInt(0) : 0);
                } finally {
                    cursorQuery5.close();
                    this.query.release();
                }
        }
    }

    // The observed query (opcode 0) is reused by its flow, so it is released here.
    @Override
    public void finalize() throws Throwable {
        // The other opcodes already released their query in call, so they only run the superclass
        // finalize.
        switch (this.opcode) {
            case 0:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
