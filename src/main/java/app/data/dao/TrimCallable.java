/*
 * Trims a table to a retained count. It binds keep to a DAO's trim statement, runs that statement
 * in a transaction and returns kotlin Unit. Kinds 0 and 1 use ClipDaoImpl.trimStatement, and any
 * other kind uses NotificationHistoryDaoImpl.trimStatement.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import clips.ClipDaoImpl;
import syletor.droid.data.db.AppDatabase_Impl;

public final class TrimCallable implements Callable {

    public final Object owner;
    /**
     * Bound as parameter 1. With a newest-N delete such as DeleteStatement kind 2, keep set to 50
     * leaves the 50 most recent rows, and 0 leaves none.
     */
    public final int keep;

    /**
     * The parameter order is (keep, kind, owner) with both numbers as int, so swapping them still
     * compiles.
     */
    public TrimCallable(int keep, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.keep = keep;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                DeleteStatement deleteStatement = clipDao2.trimStatement;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                // The int keep widens to long for bindLong, so every int value binds unchanged,
                // including 0 and negative values.
                boundStatement.bindLong(1, this.keep);
                try {
                    appDatabase_Impl.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // If the delete throws, this line is skipped and endTransaction rolls
                        // back, so the table keeps all its rows.
                        appDatabase_Impl.setTransactionSuccessful();
                    } finally {
                        appDatabase_Impl.endTransaction();
                    }
                } finally {
                    // The statement is released in the outer finally, so it returns for reuse
                    // whether or not the trim succeeded.
                    deleteStatement.release(boundStatement);
                }
                return Unit.INSTANCE;
            }
            // Same DAO, statement and steps as case 0, so kinds 0 and 1 behave the same.
            case 1: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                DeleteStatement deleteStatement = clipDao2.trimStatement;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                boundStatement.bindLong(1, this.keep);
                try {
                    appDatabase_Impl.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        appDatabase_Impl.setTransactionSuccessful();
                    } finally {
                        appDatabase_Impl.endTransaction();
                    }
                } finally {
                    deleteStatement.release(boundStatement);
                }
                return Unit.INSTANCE;
            }
            default: {
                NotificationHistoryDaoImpl notificationHistoryDaoImpl = (NotificationHistoryDaoImpl) this.owner;
                // Declared as SharedSQLiteStatement rather than DeleteStatement. The acquire,
                // bind, execute and release steps match the clip branches.
                SharedSQLiteStatement sharedSQLiteStatement = notificationHistoryDaoImpl.trimStatement;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                SupportSQLiteStatement boundStatement = sharedSQLiteStatement.acquire();
                boundStatement.bindLong(1, this.keep);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(boundStatement);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Set in the constructor alongside keep. Only 0 and 1 select the clip trim; every other value
     * selects notification history.
     */
    public final int kind;
}
