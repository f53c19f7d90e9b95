/*
 * Performs one rule write for RuleDaoImpl as a Callable that CoroutinesRoom executes. The opcode
 * the DAO method picks (insertRule 0, deleteRule 1, updateRule 2) decides which of the DAO's
 * adapters receives the entity. Each branch wraps that single adapter call in its own transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import syletor.droid.data.db.RuleEntity;

public final class RuleWriteTask implements Callable {
    public final RuleEntity entity;
    public final int opcode;
    public final RuleDaoImpl dao;

    /**
     * The opcode comes last. RuleDaoImpl passes the entity it received together with a fixed
     * opcode.
     */
    public RuleWriteTask(RuleDaoImpl dao, RuleEntity ruleEntity, int i) {
        this.opcode = i;
        this.dao = dao;
        this.entity = ruleEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // 0 = insert, 1 = delete, otherwise update
        switch (this.opcode) {
            case 0:
                RuleDaoImpl insertDao = this.dao;
                RoomDatabase roomDatabase = insertDao.database;
                roomDatabase.beginTransaction();
                try {
                    // Insert is the only branch that returns data: the value from
                    // insertAndReturnId, which insertRule's caller receives.
                    Object insertedId = insertDao.insertAdapter.insertAndReturnId(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran. If the adapter
                    // throws, the insert is rolled back and the exception propagates.
                    roomDatabase.endTransaction();
                }
            case 1:
                RuleDaoImpl deleteDao = this.dao;
                RoomDatabase roomDatabase2 = deleteDao.database;
                roomDatabase2.beginTransaction();
                try {
                    deleteDao.deleteAdapter.handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    // Delete and update return Unit, so callers get no affected-row count.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            // Any opcode other than 0 or 1 updates, so an unexpected value writes instead of
            // failing.
            default:
                RuleDaoImpl updateDao = this.dao;
                RoomDatabase roomDatabase3 = updateDao.database;
                roomDatabase3.beginTransaction();
                try {
                    updateDao.updateAdapter.handle(this.entity);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }
}
