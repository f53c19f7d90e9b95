/*
 * Runs one enabled-flag write as a Callable that a DAO passes to CoroutinesRoom.execute. Both
 * branches follow the same order: acquire the DAO's shared statement, bind the flag and the row
 * id, begin a transaction, execute, mark success, end the transaction, then release the statement
 * for reuse.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import suppress.SuppressDaoImpl;

/**
 * Sets the enabled flag of one row through a shared prepared statement. dao is untyped because two
 * DAOs use this task: opcode 0 casts it to RuleDaoImpl and every other opcode casts it to
 * SuppressDaoImpl. A mismatched pair throws ClassCastException.
 */
public final class EnabledUpdateTask implements Callable {
    public final Object dao;
    public final boolean enabled;
    public final long ruleId;
    /**
     * Picks the branch; RuleDaoImpl.setEnabled passes 0.
     */
    public final int opcode;

    /**
     * Argument order is dao, flag, row id, opcode, which differs from the id-then-flag order of
     * RuleDaoImpl.setEnabled.
     */
    public EnabledUpdateTask(Object obj, boolean enabled, long id, int i) {
        this.opcode = i;
        this.dao = obj;
        this.enabled = enabled;
        this.ruleId = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.opcode) {
            case 0:
                RuleDaoImpl ruleDao = (RuleDaoImpl) this.dao;
                SharedSQLiteStatement sharedSQLiteStatement = ruleDao.setEnabledStatement;
                RoomDatabase roomDatabase = ruleDao.database;
                // acquire hands out the shared statement, and the outer finally gives it back even
                // when execution fails, so later calls can acquire it again.
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                // The flag is stored as 1 or 0. Placeholder 1 takes the flag and placeholder 2 the
                // row id, so enabling row 7 binds 1 and then 7.
                statement.bindLong(1, this.enabled ? 1L : 0L);
                statement.bindLong(2, this.ruleId);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        // The row count from executeUpdateDelete is discarded, and callers get
                        // Unit.
                        return Unit.INSTANCE;
                    } finally {
                        // If execute throws, setTransactionSuccessful is skipped, so
                        // endTransaction rolls the write back.
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
            // Every opcode except 0 lands here and repeats the same sequence on the other DAO's
            // database and statement.
            default:
                SuppressDaoImpl daoSet = (SuppressDaoImpl) this.dao;
                SharedSQLiteStatement sharedSQLiteStatement2 = daoSet.setEnabledStatement;
                RoomDatabase roomDatabase2 = daoSet.database;
                SupportSQLiteStatement statement2 = sharedSQLiteStatement2.acquire();
                statement2.bindLong(1, this.enabled ? 1L : 0L);
                statement2.bindLong(2, this.ruleId);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(statement2);
                }
        }
    }
}
