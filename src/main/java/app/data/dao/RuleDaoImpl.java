/*
 * Implements the rule DAO by turning each call into a Room query or task object that
 * CoroutinesRoom runs on the database. Reads build a RoomSQLiteQuery and hand it to RuleQuery
 * together with a number. Writes wrap the entity in RuleWriteTask (0 insert, 1 delete, 2 update)
 * or use EnabledUpdateTask. Those tasks reach this DAO's database, adapters and shared statements
 * through its public fields, so the constructor must build them all before any call runs.
 * attachKeywords loads keyword rows for a map of rule ids in one IN query, or in chunks when the
 * map is large.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;
import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;

import app.talvitix.SyncEventHandler;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.KeywordEntity;
import syletor.droid.data.db.RuleDao;
import syletor.droid.data.db.RuleEntity;

public final class RuleDaoImpl implements RuleDao {
    /**
     * Every query and task in this DAO runs against this database; EnabledUpdateTask and
     * RuleWriteTask read it directly from this field.
     */
    public final AppDatabase_Impl database;
    /**
     * RuleWriteTask opcode 0 inserts through this field and returns the result of
     * insertAndReturnId.
     */
    public final EntityInserter insertAdapter;
    /**
     * RuleWriteTask opcode 1 passes the entity to this adapter's handle.
     */
    public final RuleSuppressEntityAdapter deleteAdapter;
    /**
     * RuleWriteTask's default branch, reached with opcode 2, passes the entity to this adapter's
     * handle.
     */
    public final RuleSuppressEntityAdapter updateAdapter;
    /**
     * EnabledUpdateTask opcode 0 acquires this shared statement and binds the flag and then the
     * id.
     */
    public final DeleteStatement setEnabledStatement;
    public final DeleteStatement deleteAllStatement;

    /**
     * Builds the adapters and statements once against the same database, so every task reuses
     * these instances instead of creating its own.
     */
    public RuleDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInserter(appDatabase_Impl, 4);
        this.deleteAdapter = new RuleSuppressEntityAdapter(appDatabase_Impl, 0);
        this.updateAdapter = new RuleSuppressEntityAdapter(appDatabase_Impl, 1);
        this.setEnabledStatement = new DeleteStatement(appDatabase_Impl, 12);
        this.deleteAllStatement = new DeleteStatement(appDatabase_Impl, 13);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object count(Continuation continuation) {
        // The second argument to acquire is the number of bind arguments, which is zero here
        // because the SQL has no placeholders.
        RoomSQLiteQuery roomSqliteQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM rules", 0);
        // false runs the read outside a transaction. The cancellation signal lets a cancelled
        // coroutine abort the query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new RuleQuery(this, roomSqliteQueryAcquire, 5), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object deleteAll(Continuation continuation) {
        // The true flag makes CoroutinesRoom run ClearCallable inside a write transaction.
        ClearCallable clearCallable = new ClearCallable(3, this);
        return CoroutinesRoom.execute(this.database, true, clearCallable, continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object deleteRule(RuleEntity ruleEntity, Continuation continuation) {
        // Opcode 1 makes RuleWriteTask pass the entity to deleteAdapter.
        return CoroutinesRoom.execute(this.database, true, new RuleWriteTask(this, ruleEntity, 1), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object getAllRules(Continuation continuation) {
        RoomSQLiteQuery roomSqliteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM rules", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new RuleQuery(this, roomSqliteQueryAcquire, 4), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object getById(long id, Continuation continuation) {
        // LIMIT 1 with one bound id yields at most one row.
        RoomSQLiteQuery roomSqliteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM rules WHERE id = ? LIMIT 1", 1);
        roomSqliteQueryAcquire.bindLong(1, id);
        // true runs this single-row read inside a transaction, unlike count and getAllRules.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new RuleQuery(this, roomSqliteQueryAcquire, 1), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object getEnabledForPackage(String str, Continuation continuation) {
        // enabled = 1 matches the 1 that setEnabled binds for true, so disabled rules are
        // excluded.
        RoomSQLiteQuery roomSqliteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM rules WHERE packageName = ? AND enabled = 1", 1);
        roomSqliteQueryAcquire.bindString(1, str);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new RuleQuery(this, roomSqliteQueryAcquire, 2), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object getEnabledForPackageOrWildcard(String str, String str2, Continuation continuation) {
        // Matches enabled rows whose packageName equals either argument. Passing the same string
        // twice selects the same rows as getEnabledForPackage.
        RoomSQLiteQuery roomSqliteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM rules WHERE enabled = 1 AND (packageName = ? OR packageName = ?)", 2);
        roomSqliteQueryAcquire.bindString(1, str);
        roomSqliteQueryAcquire.bindString(2, str2);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new RuleQuery(this, roomSqliteQueryAcquire, 3), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object insertRule(RuleEntity ruleEntity, Continuation continuation) {
        // Opcode 0 inserts through insertAdapter, and the coroutine resumes with the value
        // insertAndReturnId returned.
        return CoroutinesRoom.execute(this.database, true, new RuleWriteTask(this, ruleEntity, 0), continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Flow observeAll() {
        // The flow re-runs the query whenever the keywords or rules table changes, so keyword
        // edits also re-emit. NOCASE ordering sorts labels without regard to case, and id ASC
        // breaks ties between equal labels.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"keywords", "rules"}, new RuleQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM rules ORDER BY appLabel COLLATE NOCASE ASC, id ASC", 0), 0));
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object setEnabled(long id, boolean enabled, Continuation continuation) {
        // The task uses opcode 0, so it casts this DAO to RuleDaoImpl and updates through
        // setEnabledStatement.
        EnabledUpdateTask enabledUpdateTask = new EnabledUpdateTask(this, enabled, id, 0);
        return CoroutinesRoom.execute(this.database, true, enabledUpdateTask, continuation);
    }

    @Override // syletor.droid.data.db.RuleDao
    public final Object updateRule(RuleEntity ruleEntity, Continuation continuation) {
        // Opcode 2 falls to RuleWriteTask's default branch, which updates through updateAdapter.
        return CoroutinesRoom.execute(this.database, true, new RuleWriteTask(this, ruleEntity, 2), continuation);
    }

    // Fills each rule id's list in the map with its keywords.
    public final void attachKeywords(LongSparseArray keywordsByRuleId) {
        // An empty map returns at once, without touching the database.
        if (keywordsByRuleId.size() != 0) {
            // Too many ids for one query: fetch in chunks
            if (keywordsByRuleId.size() > 999) {
                // 999 matches SQLite's default limit on bound parameters. RelationUtil splits the
                // map and passes each part to the supplied function.
                RelationUtil.recursiveFetchLongSparseArray(keywordsByRuleId, true, (Function1) new SyncEventHandler(8, this));
                return;
            }
            StringBuilder sb = StringUtil.newStringBuilder();
            sb.append("SELECT `id`,`ruleId`,`text` FROM `keywords` WHERE `ruleId` IN (");
            int size = keywordsByRuleId.size();
            // Adds one ? per id, so three ids give IN (?,?,?). The size passed to acquire must
            // equal this count.
            StringUtil.appendPlaceholders(sb, size);
            sb.append(")");
            RoomSQLiteQuery roomSqliteQueryAcquire = RoomSQLiteQuery.acquire(sb.toString(), size);
            // Bind positions are 1-based, so the key at index i binds to position i + 1.
            int argIndex = 1;
            for (int i = 0; i < keywordsByRuleId.size(); i++) {
                roomSqliteQueryAcquire.bindLong(argIndex, keywordsByRuleId.keyAt(i));
                argIndex++;
            }
            Cursor cursorQuery = DBUtil.query(this.database, roomSqliteQueryAcquire, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "ruleId");
                // Without a ruleId column, rows can't be matched to lists, so the lists stay as
                // they were. The return still runs the finally that closes the cursor.
                if (columnIndex == -1) {
                    return;
                }
                while (cursorQuery.moveToNext()) {
                    // Only ids already in the map have a list, so rows for any other ruleId are
                    // skipped.
                    ArrayList arrayList = (ArrayList) keywordsByRuleId.get(cursorQuery.getLong(columnIndex));
                    if (arrayList != null) {
                        // Columns are read by position: 0, 1 and 2 are id, ruleId and text, in the
                        // order of the SELECT list.
                        arrayList.add(new KeywordEntity(cursorQuery.getLong(0), cursorQuery.getLong(1), cursorQuery.getString(2)));
                    }
                }
            } finally {
                cursorQuery.close();
            }
        }
    }
}
