/*
 * Runs one of three single-parameter deletes on NotificationHistoryDaoImpl's shared statements.
 * Each binds rowId as the first parameter and executes inside a transaction. kind 0 picks
 * deleteByIdStatement, 1 picks clearExcludingRuleStatement, and any other value picks
 * clearForRuleStatement. Every branch returns kotlin Unit and drops the count of deleted rows.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryDeleteCallable implements Callable {
    public final NotificationHistoryDaoImpl owner;
    /**
     * One long used by every branch. Which column it is compared with depends on the statement
     * that kind selects.
     */
    public final long rowId;

    /**
     * Takes (dao, rowId, kind), whereas DeleteCallable takes (kind, rowId, owner), so check the
     * order when switching between the two.
     */
    public HistoryDeleteCallable(NotificationHistoryDaoImpl notificationHistoryDaoImpl, long rowId, int kind) {
        this.kind = kind;
        this.owner = notificationHistoryDaoImpl;
        this.rowId = rowId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Read once because every branch uses the same DAO.
        NotificationHistoryDaoImpl notificationHistoryDaoImpl = this.owner;
        switch (this.kind) {
            case 0: {
                SharedSQLiteStatement sharedSQLiteStatement = notificationHistoryDaoImpl.deleteByIdStatement;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                SupportSQLiteStatement boundStatement = sharedSQLiteStatement.acquire();
                // The value goes into parameter 1 before the transaction begins.
                boundStatement.bindLong(1, this.rowId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // If executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls back, so no rows are removed.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the shared statement even when the
                    // transaction throws.
                    sharedSQLiteStatement.release(boundStatement);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SharedSQLiteStatement sharedSQLiteStatement = notificationHistoryDaoImpl.clearExcludingRuleStatement;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                SupportSQLiteStatement boundStatement = sharedSQLiteStatement.acquire();
                boundStatement.bindLong(1, this.rowId);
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
            default: {
                SharedSQLiteStatement sharedSQLiteStatement = notificationHistoryDaoImpl.clearForRuleStatement;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                SupportSQLiteStatement boundStatement = sharedSQLiteStatement.acquire();
                boundStatement.bindLong(1, this.rowId);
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
     * Only 0 and 1 have their own branches; every other value runs clearForRuleStatement.
     */
    public final int kind;
}
