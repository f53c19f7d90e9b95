/*
 * Deletes the rows that match one long value. The value is bound as the only parameter of a DAO's
 * shared statement, and the statement runs inside a transaction. kind picks the DAO and the
 * statement: 0 and 2 use ClipDaoImpl.deleteStatement, 1 uses KeywordDaoImpl.deleteStatement, and
 * any other value uses the SuppressDaoImpl branch. The call returns kotlin Unit and drops the
 * count of deleted rows.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import clips.ClipDaoImpl;
import keywords.KeywordDaoImpl;
import suppress.SuppressDaoImpl;
import syletor.droid.data.db.AppDatabase_Impl;

public final class DeleteCallable implements Callable {

    public final Object owner;
    /**
     * The value the chosen statement's ? is compared against. If no row matches, nothing is
     * deleted and no error is raised.
     */
    public final long rowId;

    /**
     * Arguments come in the order (kind, rowId, owner). HistoryDeleteCallable and TrimCallable
     * take theirs in other orders, so check the order when creating either one.
     */
    public DeleteCallable(int kind, long rowId, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.rowId = rowId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                DeleteStatement deleteStatement = clipDao2.deleteStatement;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                // Parameter indices are 1-based, so index 1 is the statement's first ?. The value
                // is bound before the transaction begins.
                boundStatement.bindLong(1, this.rowId);
                try {
                    appDatabase_Impl.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // This marks the transaction for commit. If executeUpdateDelete throws,
                        // the line is skipped and endTransaction rolls the delete back.
                        appDatabase_Impl.setTransactionSuccessful();
                    } finally {
                        appDatabase_Impl.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the statement to its shared holder
                    // even when the transaction fails, so the next acquire can reuse it.
                    deleteStatement.release(boundStatement);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The owner must be a KeywordDaoImpl here, not the ClipDaoImpl that kinds 0 and 2
                // expect.
                KeywordDaoImpl keywordDao2 = (KeywordDaoImpl) this.owner;
                DeleteStatement deleteStatement = keywordDao2.deleteStatement;
                AppDatabase_Impl appDatabase_Impl = keywordDao2.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                boundStatement.bindLong(1, this.rowId);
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
            // Identical to case 0: same DAO, same statement and same binding.
            case 2: {
                ClipDaoImpl clipDao2 = (ClipDaoImpl) this.owner;
                DeleteStatement deleteStatement = clipDao2.deleteStatement;
                AppDatabase_Impl appDatabase_Impl = clipDao2.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                boundStatement.bindLong(1, this.rowId);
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
            // Every kind above 2 uses SuppressDaoImpl.deleteKeywordsStatement with the same
            // bind-then-transaction steps.
            default: {
                SuppressDaoImpl daoSet = (SuppressDaoImpl) this.owner;
                DeleteStatement deleteStatement = daoSet.deleteKeywordsStatement;
                AppDatabase_Impl appDatabase_Impl = daoSet.database;
                SupportSQLiteStatement boundStatement = deleteStatement.acquire();
                boundStatement.bindLong(1, this.rowId);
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
     * Read only in call(). It is fixed for the object's life, so one instance always runs the same
     * delete.
     */
    public final int kind;
}
