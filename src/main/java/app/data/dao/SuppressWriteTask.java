/*
 * Wraps one SuppressEntity and an opcode in a Callable whose call hands the entity to one of
 * SuppressDaoImpl's adapters. The numbering differs from RuleWriteTask. Here 0 goes to
 * deleteAdapter, 1 to updateAdapter, and any other value to insertAdapter. Copying an opcode from
 * the rule task therefore changes which adapter runs.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import suppress.SuppressDaoImpl;
import syletor.droid.data.db.SuppressEntity;

/**
 * Writes one SuppressEntity through SuppressDaoImpl. Each branch runs in its own transaction, which
 * rolls back if the adapter throws.
 */
public final class SuppressWriteTask implements Callable {
    public final int opcode;
    public final SuppressEntity entity;
    public final SuppressDaoImpl daos;

    /**
     * The opcode comes last. The entity reference is stored as given and used once, when call
     * runs.
     */
    public SuppressWriteTask(SuppressDaoImpl daoSet, SuppressEntity suppressEntity, int i) {
        this.opcode = i;
        this.daos = daoSet;
        this.entity = suppressEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.opcode) {
            case 0:
                SuppressDaoImpl daoSet = this.daos;
                RoomDatabase roomDatabase = daoSet.database;
                roomDatabase.beginTransaction();
                try {
                    // The adapter's return value is discarded, and the caller receives Unit.
                    daoSet.deleteAdapter.handle(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                SuppressDaoImpl daoSet2 = this.daos;
                RoomDatabase roomDatabase2 = daoSet2.database;
                roomDatabase2.beginTransaction();
                try {
                    // Like the delete branch, this branch passes only the entity and returns Unit,
                    // so callers get no affected-row count.
                    daoSet2.updateAdapter.handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            // This is the default branch, so any opcode other than 0 or 1 becomes an insert.
            default:
                SuppressDaoImpl daoSet3 = this.daos;
                RoomDatabase roomDatabase3 = daoSet3.database;
                roomDatabase3.beginTransaction();
                try {
                    // Only this branch returns data: the value from insertAndReturnId, passed to
                    // the caller as it is.
                    Object insertedId = daoSet3.insertAdapter.insertAndReturnId(this.entity);
                    roomDatabase3.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }
}
