/*
 * Implements the notification history DAO on Room. Each write passes a callable to
 * CoroutinesRoom.execute, which runs it as a suspending call inside a database transaction. Each
 * read builds a RoomSQLiteQuery, binds its arguments and hands it to CoroutinesRoom.createFlow,
 * together with a NotificationHistoryQuery that turns the rows into NotificationHistoryEntity
 * objects. The inserter and delete statements are built once in the constructor against the same
 * database and kept in public fields, and every callable receives this DAO.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.NotificationHistoryDao;
import syletor.droid.data.db.NotificationHistoryEntity;

public final class NotificationHistoryDaoImpl implements NotificationHistoryDao {
    public final AppDatabase_Impl database;
    public final EntityInserter insertionAdapter;
    public final DeleteStatement deleteByIdStatement;
    public final DeleteStatement clearAllStatement;
    public final DeleteStatement clearForRuleStatement;
    public final DeleteStatement clearExcludingRuleStatement;
    public final DeleteStatement trimStatement;

    public NotificationHistoryDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInserter(database, 3);
        this.deleteByIdStatement = new DeleteStatement(database, 7);
        this.clearAllStatement = new DeleteStatement(database, 8);
        this.clearForRuleStatement = new DeleteStatement(database, 9);
        this.clearExcludingRuleStatement = new DeleteStatement(database, 10);
        this.trimStatement = new DeleteStatement(database, 11);
    }

    @Override
    public final Object clear(Continuation continuation) {
        // The true flag makes Room run the callable inside a transaction. As with any Kotlin
        // suspend function called from Java, the returned Object is either the result or the
        // coroutine suspension marker.
        return CoroutinesRoom.execute(this.database, true, new ClearCallable(2, this), continuation);
    }

    @Override
    public final Object clearExcludingRule(long ruleId, Continuation continuation) {
        // One callable class serves deleteById, clearForRule and clearExcludingRule. Only the
        // trailing kind tells them apart (0, 2 and 1 respectively), so the three values must stay
        // distinct.
        return CoroutinesRoom.execute(this.database, true, new HistoryDeleteCallable(this, ruleId, 1), continuation);
    }

    @Override
    public final Object clearForRule(long ruleId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new HistoryDeleteCallable(this, ruleId, 2), continuation);
    }

    @Override
    public final Object deleteById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new HistoryDeleteCallable(this, id, 0), continuation);
    }

    @Override
    public final Object insert(NotificationHistoryEntity notificationHistoryEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, 4, notificationHistoryEntity), continuation);
    }

    @Override
    public final Flow observeRecent(int limit) {
        // ORDER BY ts DESC, id DESC puts the newest rows first and breaks equal timestamps by the
        // larger id, so rows that share a ts keep a stable order between emissions. LIMIT caps the
        // result: with limit 50 the flow emits at most 50 entities.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification_history ORDER BY ts DESC, id DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        // The false flag means no transaction. Room re-runs the callable whenever
        // notification_history changes, and kind 0 routes NotificationHistoryQuery.call to its
        // first branch.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification_history"}, new NotificationHistoryQuery(this, query, 0));
    }

    @Override
    public final Flow observeRecentExcludingRule(long ruleId, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification_history WHERE ruleId != ? ORDER BY ts DESC, id DESC LIMIT ?", 2);
        query.bindLong(1, ruleId);
        query.bindLong(2, limit);
        // This read uses kind 2 and observeRecentForRule uses kind 1. Both reach the same mapping
        // as kind 0, and the kind also picks the branch in finalize.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification_history"}, new NotificationHistoryQuery(this, query, 2));
    }

    @Override
    public final Flow observeRecentForRule(long ruleId, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification_history WHERE ruleId = ? ORDER BY ts DESC, id DESC LIMIT ?", 2);
        query.bindLong(1, ruleId);
        query.bindLong(2, limit);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification_history"}, new NotificationHistoryQuery(this, query, 1));
    }

    @Override
    public final Object trim(int limit, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new TrimCallable(limit, 2, this), continuation);
    }
}
