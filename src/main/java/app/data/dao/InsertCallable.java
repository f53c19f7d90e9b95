/*
 * Wraps several inserts and one list query as Callables that return their results. The insert
 * kinds open a transaction, call an insertion adapter on the owner DAO, mark success and end the
 * transaction. A failing insert is therefore rolled back, and its exception reaches the caller.
 * kind 3 instead runs a RoomSQLiteQuery held in arg and maps its rows to MacNotiEntity. The owner
 * and arg are cast by kind, so both must match the kind given at construction.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import clips.ClipDaoImpl;
import keywords.KeywordDaoImpl;
import suppress.SuppressDaoImpl;
import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.ClipEntity;
import syletor.droid.data.db.MacNotiEntity;
import syletor.droid.data.db.NotificationHistoryEntity;

public final class InsertCallable implements Callable {

    public final Object owner;
    /**
     * Holds a single entity, a list of entities or, for kind 3, the query, depending on kind.
     */
    public final Object arg;

    public InsertCallable(Object owner, int kind, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    // The query of kind 3 is not released by call(), so it is released here.
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 3:
                ((RoomSQLiteQuery) this.arg).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                appDatabase_Impl.beginTransaction();
                try {
                    // insertAndReturnId returns the new row's id. For an entity whose id is 0,
                    // that is the id SQLite generated through nullif.
                    long insertedId = clipDao2.insertionAdapter.insertAndReturnId((ClipEntity) this.arg);
                    appDatabase_Impl.setTransactionSuccessful();
                    // Returning inside try still runs finally, so endTransaction commits after
                    // setTransactionSuccessful has been called.
                    return Long.valueOf(insertedId);
                } finally {
                    appDatabase_Impl.endTransaction();
                }
            }
            case 1: {
                KeywordDaoImpl keywordDao2 = (KeywordDaoImpl) this.owner;
                AppDatabase_Impl appDatabase_Impl = keywordDao2.database;
                appDatabase_Impl.beginTransaction();
                try {
                    // Returns one id per list element, in list order. An empty list gives an empty
                    // list.
                    List insertedIds = keywordDao2.insertionAdapter.insertAndReturnIdsList((List) this.arg);
                    appDatabase_Impl.setTransactionSuccessful();
                    return insertedIds;
                } finally {
                    appDatabase_Impl.endTransaction();
                }
            }
            case 2: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                appDatabase_Impl.beginTransaction();
                try {
                    long insertedId = clipDao2.insertionAdapter.insertAndReturnId((MacNotiEntity) this.arg);
                    appDatabase_Impl.setTransactionSuccessful();
                    return Long.valueOf(insertedId);
                } finally {
                    appDatabase_Impl.endTransaction();
                }
            }
            case 3: {
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.arg;
                // Reads without opening a transaction. The owner is cast to ClipDaoImpl only to
                // reach its database.
                Cursor cursor = DBUtil.query((AppDatabase_Impl) ((ClipDaoImpl) this.owner).database, roomSQLiteQuery, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                    int tsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    // The list is sized to the row count; no rows give an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // title is nullable, so isNull is checked before getString. The other
                        // columns are read directly.
                        arrayList.add(new MacNotiEntity(cursor.getLong(idColumn), cursor.getString(appLabelColumn), cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn), cursor.getString(bodyColumn), cursor.getLong(tsColumn)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. The query stays open until finalize releases
                    // it.
                    cursor.close();
                }
            }
            case 4: {
                NotificationHistoryDaoImpl notificationHistoryDaoImpl = (NotificationHistoryDaoImpl) this.owner;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    long insertedId = notificationHistoryDaoImpl.insertionAdapter.insertAndReturnId((NotificationHistoryEntity) this.arg);
                    roomDatabase.setTransactionSuccessful();
                    return Long.valueOf(insertedId);
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            // Every kind above 4 bulk-inserts suppression keywords through SuppressDaoImpl. It returns
            // Unit.INSTANCE rather than ids.
            default: {
                SuppressDaoImpl daoSet = (SuppressDaoImpl) this.owner;
                AppDatabase_Impl appDatabase_Impl = daoSet.database;
                appDatabase_Impl.beginTransaction();
                try {
                    // All keywords in the list are inserted under one transaction, so if one
                    // insert fails, none of them are kept.
                    daoSet.keywordInserter.insert((List) this.arg);
                    appDatabase_Impl.setTransactionSuccessful();
                } finally {
                    appDatabase_Impl.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Picks the branch in call() and whether finalize releases arg. Values above 4, and negative
     * values, take the keyword bulk-insert branch.
     */
    public final int kind;
}
