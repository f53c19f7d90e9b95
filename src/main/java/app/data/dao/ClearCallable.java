/*
 * Runs one parameterless write, such as a bulk delete, inside a database transaction and returns
 * kotlin Unit as the Callable's result. The constructor's kind decides two things: which DAO class
 * the owner is cast to, and which of that DAO's shared statements runs. An owner of the wrong
 * class fails with ClassCastException only when call() runs. Each branch keeps the same order:
 * acquire the shared statement, begin the transaction, execute, mark success, end the transaction,
 * then release the statement.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import clips.ClipDaoImpl;
import suppress.SuppressDaoImpl;
import syletor.droid.data.db.AppDatabase_Impl;

public final class ClearCallable implements Callable {
    /**
     * Typed as Object because the DAO class depends on kind: ClipDaoImpl for 0 and 1,
     * NotificationHistoryDaoImpl for 2, RuleDaoImpl for 3, and SuppressDaoImpl for any other
     * value.
     */
    public final Object owner;

    public ClearCallable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                DeleteStatement deleteStatement = clipDao2.clearStatement;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                // The statement is acquired before the transaction starts. The outer finally
                // releases it, so it goes back to its SharedSQLiteStatement for reuse even if
                // beginTransaction or the delete throws.
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                try {
                    appDatabase_Impl.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // If executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the write back, so the table is left unchanged.
                        appDatabase_Impl.setTransactionSuccessful();
                    } finally {
                        appDatabase_Impl.endTransaction();
                    }
                } finally {
                    deleteStatement.release(boundStatement);
                }
                // executeUpdateDelete reports how many rows it changed, but that count is dropped
                // here and the caller only gets Unit.
                return Unit.INSTANCE;
            }
            // Same DAO, statement and steps as case 0, so kinds 0 and 1 give the same result.
            case 1: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                DeleteStatement deleteStatement = clipDao2.clearStatement;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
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
            case 2: {
                // Uses the plain RoomDatabase and SharedSQLiteStatement types rather than
                // AppDatabase_Impl and DeleteStatement, but the transaction steps are the same.
                NotificationHistoryDaoImpl notificationHistoryDaoImpl = (NotificationHistoryDaoImpl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = notificationHistoryDaoImpl.clearAllStatement;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                SupportSQLiteStatement boundStatement = sharedSQLiteStatement.acquire();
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
            case 3: {
                RuleDaoImpl ruleDaoImpl = (RuleDaoImpl) this.owner;
                // Only the statement and database come from RuleDaoImpl; the acquire, transaction
                // and release order is the same as in the other branches.
                SharedSQLiteStatement sharedSQLiteStatement = ruleDaoImpl.deleteAllStatement;
                RoomDatabase roomDatabase = ruleDaoImpl.database;
                SupportSQLiteStatement boundStatement = sharedSQLiteStatement.acquire();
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
            // Every kind above 3 uses SuppressDaoImpl.clearAllStatement.
            default: {
                SuppressDaoImpl daoSet = (SuppressDaoImpl) this.owner;
                DeleteStatement deleteStatement = daoSet.clearAllStatement;
                AppDatabase_Impl appDatabase_Impl = daoSet.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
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
        }
    }

    /**
     * Set once in the constructor and read only by call(). No value is rejected: any number
     * without its own case, negative numbers included, falls into the SuppressDaoImpl branch.
     */
    public final int kind;
}
