/*
 * Implements SuppressDao over Room. Each suspend method acquires a query or builds a task and runs
 * it through CoroutinesRoom.execute. observeAll returns a Flow that runs again when either table
 * changes. attachKeywords loads relations: it fills a LongSparseArray that maps suppression ids to
 * keyword lists, using one IN query, or chunked queries when more than 999 ids are asked for. The
 * adapters and statements are built once in the constructor and reused by the tasks, which receive
 * this.
 */
package suppress;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.data.dao.ClearCallable;
import app.data.dao.DeleteCallable;
import app.data.dao.DeleteStatement;
import app.data.dao.EnabledUpdateTask;
import app.data.dao.EntityInserter;
import app.data.dao.InsertCallable;
import app.data.dao.RuleSuppressEntityAdapter;
import app.data.dao.SuppressQueryTask;
import app.data.dao.SuppressWriteTask;
import app.talvitix.SyncEventHandler;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.SuppressDao;
import syletor.droid.data.db.SuppressEntity;
import syletor.droid.data.db.SuppressKeywordEntity;

/**
 * Room DAO for the suppressions and their keywords, in the form of RuleDaoImpl.
 */
public final class SuppressDaoImpl implements SuppressDao {
    public final AppDatabase_Impl database;
    public final EntityInserter insertAdapter;
    public final EntityInserter keywordInserter;
    public final RuleSuppressEntityAdapter deleteAdapter;
    public final RuleSuppressEntityAdapter updateAdapter;
    public final DeleteStatement setEnabledStatement;
    public final DeleteStatement clearAllStatement;
    public final DeleteStatement deleteKeywordsStatement;

    public SuppressDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInserter(database, 5);
        this.keywordInserter = new EntityInserter(database, 6);
        this.deleteAdapter = new RuleSuppressEntityAdapter(database, 2);
        this.updateAdapter = new RuleSuppressEntityAdapter(database, 3);
        this.setEnabledStatement = new DeleteStatement(database, 14);
        this.clearAllStatement = new DeleteStatement(database, 15);
        this.deleteKeywordsStatement = new DeleteStatement(database, 16);
    }

    @Override
    public final Object getById(long id, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM suppressions WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        // true runs the read in a transaction, as the interface's @Transaction asks.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new SuppressQueryTask(this, query, 1), continuation);
    }

    @Override
    public final Object getEnabledForPackageOrWildcard(String pkg, String wildcard, Continuation continuation) {
        // A row stored under either the package or the wildcard value matches once, because OR
        // never duplicates a row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM suppressions WHERE enabled = 1 AND (packageName = ? OR packageName = ?)", 2);
        query.bindString(1, pkg);
        query.bindString(2, wildcard);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new SuppressQueryTask(this, query, 2), continuation);
    }

    @Override
    public final Flow observeAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM suppressions ORDER BY appLabel COLLATE NOCASE ASC, id ASC", 0);
        // Because suppress_keywords is in the list, the flow emits again when only keywords
        // change.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"suppress_keywords", "suppressions"}, new SuppressQueryTask(this, query, 0));
    }

    @Override
    public final Object getAllSuppressions(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM suppressions", 0);
        // Reads bare rows outside a transaction (false).
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new SuppressQueryTask(this, query, 3), continuation);
    }

    @Override
    public final Object count(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM suppressions", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new SuppressQueryTask(this, query, 4), continuation);
    }

    @Override
    public final Object insertSuppression(SuppressEntity entity, Continuation continuation) {
        // Insert, update and delete of a suppression all use SuppressWriteTask and differ only in
        // the selector passed last.
        return CoroutinesRoom.execute(this.database, true, new SuppressWriteTask(this, entity, 2), continuation);
    }

    @Override
    public final Object insertKeywords(List keywords, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, 5, keywords), continuation);
    }

    @Override
    public final Object updateSuppression(SuppressEntity entity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new SuppressWriteTask(this, entity, 1), continuation);
    }

    @Override
    public final Object deleteSuppression(SuppressEntity entity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new SuppressWriteTask(this, entity, 0), continuation);
    }

    @Override
    public final Object setEnabled(long id, boolean enabled, Continuation continuation) {
        // Room stores the boolean as 1 or 0, which is what the enabled = 1 filter above matches.
        return CoroutinesRoom.execute(this.database, true, new EnabledUpdateTask(this, enabled, id, 1), continuation);
    }

    @Override
    public final Object deleteKeywordsForSuppression(long suppressId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(3, suppressId, this), continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ClearCallable(4, this), continuation);
    }

    // Fills each suppression id's list in the map with its keywords.
    public final void attachKeywords(LongSparseArray keywordsBySuppressId) {
        // An empty map needs no query, and returning early also avoids an IN clause with no
        // placeholders.
        if (keywordsBySuppressId.size() == 0) {
            return;
        }
        // 999 is SQLite's classic limit on bound parameters. recursiveFetchLongSparseArray splits
        // the map into chunks of at most 999 keys and passes each chunk to the given function; for
        // example, 2500 ids become chunks of 999, 999 and 502.
        if (keywordsBySuppressId.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(keywordsBySuppressId, true, (Function1) new SyncEventHandler(9, this));
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT `id`,`suppressId`,`text` FROM `suppress_keywords` WHERE `suppressId` IN (");
        int size = keywordsBySuppressId.size();
        // Writes size comma-separated question marks; size 3 gives "?,?,?", which matches the bind
        // count given to acquire.
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), size);
        for (int i = 0; i < size; i++) {
            // Bind indices start at 1, so key i goes to placeholder i + 1.
            query.bindLong(i + 1, keywordsBySuppressId.keyAt(i));
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "suppressId");
            // With no suppressId column no row can be matched, and the finally block still closes
            // the cursor and releases the query.
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // A null list means that id has no entry in the map, and the row is skipped.
                ArrayList list = (ArrayList) keywordsBySuppressId.get(cursor.getLong(columnIndex));
                if (list != null) {
                    // Columns are read by fixed positions 0, 1 and 2, which rely on the SELECT
                    // listing id, suppressId and text in that order.
                    list.add(new SuppressKeywordEntity(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)));
                }
            }
        } finally {
            // release returns the query to Room's pool, so it must come after the cursor's last
            // use.
            cursor.close();
            query.release();
        }
    }
}
