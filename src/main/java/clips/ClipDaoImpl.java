/*
 * Serves both the clips and the mac_notis DAO interfaces from one instance, with the table picked
 * by kind. Writes and one-shot reads go through CoroutinesRoom.execute, which suspends the caller
 * until the callable has run on the database. observeRecent instead returns a Flow from
 * createFlow, which runs its query again whenever the named table changes. The inserter and the
 * three statements are built once in the constructor and are reused by every later call on the
 * instance.
 */
package clips;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.dao.ClearCallable;
import app.data.dao.ClipQueryCallable;
import app.data.dao.TrimCallable;
import app.data.dao.DeleteCallable;
import app.data.dao.DeleteStatement;
import app.data.dao.EntityInserter;
import app.data.dao.InsertCallable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.ClipDao;
import syletor.droid.data.db.ClipEntity;
import syletor.droid.data.db.MacNotiDao;
import syletor.droid.data.db.MacNotiEntity;

/**
 * Room DAO for the clips table (kind 2) and the mac_notis table (kind 3): the two tables have the
 * same operations, so one class serves both. The callables pick their branch from the same kind.
 */
public final class ClipDaoImpl implements ClipDao, MacNotiDao {
    public final AppDatabase_Impl database;
    public final int kind;
    public final EntityInserter insertionAdapter;
    public final DeleteStatement deleteStatement;
    public final DeleteStatement clearStatement;
    public final DeleteStatement trimStatement;

    /**
     * Only kind 2 selects the clips variants, so kind 3 and any other value get the mac_notis
     * inserter and statements.
     */
    public ClipDaoImpl(AppDatabase_Impl database, int kind) {
        this.database = database;
        this.kind = kind;
        boolean clips = kind == 2;
        this.insertionAdapter = new EntityInserter(database, clips ? 0 : 2);
        this.deleteStatement = new DeleteStatement(database, clips ? 0 : 4);
        this.clearStatement = new DeleteStatement(database, clips ? 1 : 5);
        // The keep-newest trim, bound with the number of rows to keep.
        this.trimStatement = new DeleteStatement(database, clips ? 2 : 6);
    }

    private boolean clips() {
        return this.kind == 2;
    }

    @Override
    public final Object insert(ClipEntity clip, Continuation continuation) {
        // The second argument, true, runs the insert in a transaction; the interface declares the
        // result as the new row's Long id.
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, 0, clip), continuation);
    }

    @Override
    public final Object insert(MacNotiEntity noti, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, 2, noti), continuation);
    }

    @Override
    public final Flow observeRecent(int limit) {
        // The LIMIT is a bound parameter, so a limit of 0 yields an empty list and a negative
        // limit means no limit in SQLite.
        if (clips()) {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clips ORDER BY ts DESC, id DESC LIMIT ?", 1);
            query.bindLong(1, limit);
            // Room invalidates the flow through the table name array, and false leaves the read
            // outside a transaction.
            return CoroutinesRoom.createFlow(this.database, false, new String[]{"clips"}, new ClipQueryCallable(this, query, 1));
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mac_notis ORDER BY ts DESC, id DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"mac_notis"}, new InsertCallable(this, 3, query));
    }

    @Override
    public final Object latestByDirection(String direction, Continuation continuation) {
        // Returns at most one row, the newest for that direction, with id breaking ties on equal
        // ts; it always queries the clips table, whatever the kind.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clips WHERE direction = ? ORDER BY ts DESC, id DESC LIMIT 1", 1);
        query.bindString(1, direction);
        // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ClipQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object clear(Continuation continuation) {
        // Like trim and deleteById, this write passes true, so it runs in its own transaction.
        return CoroutinesRoom.execute(this.database, true, new ClearCallable(clips() ? 0 : 1, this), continuation);
    }

    @Override
    public final Object trim(int keep, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new TrimCallable(keep, clips() ? 0 : 1, this), continuation);
    }

    @Override
    public final Object deleteById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(clips() ? 0 : 2, id, this), continuation);
    }
}
