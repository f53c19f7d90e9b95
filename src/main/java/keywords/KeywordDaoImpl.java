/*
 * Implements KeywordDao by handing each call to CoroutinesRoom.execute with a callable, in a
 * transaction each time. The inserter and the delete statement are created once per DAO and reused
 * across calls.
 */
package keywords;

import androidx.room.CoroutinesRoom;

import java.util.List;

import app.data.dao.DeleteCallable;
import app.data.dao.DeleteStatement;
import app.data.dao.EntityInserter;
import app.data.dao.InsertCallable;
import kotlin.coroutines.Continuation;
import syletor.droid.data.db.AppDatabase_Impl;
import syletor.droid.data.db.KeywordDao;

/**
 * Room DAO for the keywords of the re-alert rules.
 */
public final class KeywordDaoImpl implements KeywordDao {
    public final AppDatabase_Impl database;
    public final EntityInserter insertionAdapter;
    public final DeleteStatement deleteStatement;

    public KeywordDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInserter(database, 1);
        this.deleteStatement = new DeleteStatement(database, 3);
    }

    @Override
    public final Object insertAll(List keywords, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, 1, keywords), continuation);
    }

    @Override
    public final Object deleteForRule(long ruleId, Continuation continuation) {
        // Only that rule's keyword rows are removed; the rule row stays. The id goes to the
        // callable instead of being bound here.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(1, ruleId, this), continuation);
    }
}
