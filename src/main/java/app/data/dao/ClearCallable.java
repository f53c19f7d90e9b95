package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import K2.o_2;
import W1.j_2;
import clip.ClipDao2;
import rule.DaoSet;
import syletor.droid.data.db.AppDatabase_Impl;

/**
 * Runs a shared statement that takes no parameters inside a transaction. kind picks the owner type
 * and the statement field.
 */
public final class ClearCallable implements Callable {
    public final Object owner;

    public ClearCallable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ClipDao2 clipDao2 = (ClipDao2) this.owner;
                DeleteStatement deleteStatement = (DeleteStatement) clipDao2.clearStatement;
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) clipDao2.database;
                // Nothing is bound because these statements have no placeholders.
                j_2 boundStatement = deleteStatement.acquire();
                try {
                    appDatabase_Impl.beginTransaction();
                    try {
                        // On success all matching rows are gone. If this throws, endTransaction
                        // rolls back and no rows are removed.
                        boundStatement.executeUpdateDelete();
                        appDatabase_Impl.setTransactionSuccessful();
                    } finally {
                        appDatabase_Impl.endTransaction();
                    }
                } finally {
                    // Released after endTransaction so the next caller can acquire the same
                    // compiled statement.
                    deleteStatement.release(boundStatement);
                }
                return o_2.a;
            }
            case 1: {
                ClipDao2 clipDao2 = (ClipDao2) this.owner;
                DeleteStatement deleteStatement = (DeleteStatement) clipDao2.clearStatement;
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) clipDao2.database;
                j_2 boundStatement = deleteStatement.acquire();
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
                return o_2.a;
            }
            // The history DAO exposes its database as RoomDatabase, so no AppDatabase_Impl cast is
            // needed here.
            case 2: {
                NotificationHistoryDaoImpl notificationHistoryDaoImpl = (NotificationHistoryDaoImpl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = notificationHistoryDaoImpl.clearAllStatement;
                RoomDatabase roomDatabase = notificationHistoryDaoImpl.database;
                j_2 boundStatement = sharedSQLiteStatement.acquire();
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
                return o_2.a;
            }
            // Clears the rules through RuleDaoImpl.deleteAllStatement.
            case 3: {
                RuleDaoImpl ruleDaoImpl = (RuleDaoImpl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = ruleDaoImpl.deleteAllStatement;
                RoomDatabase roomDatabase = ruleDaoImpl.database;
                j_2 boundStatement = sharedSQLiteStatement.acquire();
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
                return o_2.a;
            }
            // Every kind above 3 uses DaoSet.clearAllStatement.
            default: {
                DaoSet daoSet = (DaoSet) this.owner;
                DeleteStatement deleteStatement = (DeleteStatement) daoSet.clearAllStatement;
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) daoSet.database;
                j_2 boundStatement = deleteStatement.acquire();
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
                return o_2.a;
            }
        }
    }

    public final int kind;
}
