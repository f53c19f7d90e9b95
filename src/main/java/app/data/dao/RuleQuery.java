/*
 * Executes rule SELECTs that RuleDaoImpl prepares and maps the rows into RuleEntity objects, in
 * kinds 0 to 3 paired with keyword lists as RuleWithKeywords. Those four kinds open a transaction
 * and read the cursor twice. The first pass collects distinct rule ids into a LongSparseArray of
 * empty lists and hands it to the DAO's attachKeywords. The second pass builds rows that share
 * those lists, and then the transaction is marked successful. Kind 1 yields one row or null, kinds
 * 0, 2 and 3 yield lists, kind 4 yields plain RuleEntity lists without a transaction, and any
 * other kind returns one integer. Kind 0 leaves its query to finalize, while every other kind
 * releases it at the end of call.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import syletor.droid.data.db.RuleEntity;

public final class RuleQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final RuleDaoImpl dao;
    /**
     * The kind picks the result shape and decides who releases the query: finalize for kind 0, the
     * end of call for every other kind.
     */
    public final int kind;

    public RuleQuery(RuleDaoImpl daoIn, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = daoIn;
        this.query = query;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        RuleDaoImpl dao = this.dao;
        switch (kind) {
            case 0: {
                RoomDatabase database = dao.database;
                // Starting the transaction first puts both the rule read and the attachKeywords
                // call under one transaction. The outer finally always ends it.
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                        int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                        int enabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                        int soundUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "soundUri");
                        int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                        // Maps each distinct rule id to one empty list. Because of the containsKey
                        // check, an id seen twice still gets a single list: ids 5, 7, 5 give two
                        // entries, keyed 5 and 7.
                        LongSparseArray keywordsByRuleId = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            long ruleId = cursor.getLong(idColumn);
                            if (!keywordsByRuleId.containsKey(ruleId)) {
                                keywordsByRuleId.put(ruleId, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the second moveToNext loop starts at
                        // row 0. Without it the cursor would already sit past the last row and the
                        // list would come back empty.
                        cursor.moveToPosition(-1);
                        // This call must sit between the two passes. The map then holds every id
                        // in this result, and each row built afterwards takes whatever list is
                        // stored under its id.
                        dao.attachKeywords(keywordsByRuleId);
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idColumn);
                            String packageName = cursor.getString(packageNameColumn);
                            String appLabel = cursor.getString(appLabelColumn);
                            boolean enabled = cursor.getInt(enabledColumn) != 0;
                            // The keyword list is the ArrayList object held in the map, not a
                            // copy, so rows with the same id share one list.
                            list.add(new RuleWithKeywords(new RuleEntity(id, packageName, appLabel, enabled, cursor.getString(soundUriColumn), cursor.getString(channelIdColumn)), (ArrayList) keywordsByRuleId.get(cursor.getLong(idColumn))));
                        }
                        // This is reached only after every row is built. If anything throws first,
                        // endTransaction rolls the transaction back.
                        database.setTransactionSuccessful();
                        cursor.close();
                        return list;
                    } catch (Throwable error) {
                        // On failure the cursor is closed and the same exception is rethrown to
                        // the caller.
                        cursor.close();
                        throw error;
                    }
                } finally {
                    // Runs on both paths and ends the transaction, committing only if
                    // setTransactionSuccessful was reached.
                    database.endTransaction();
                }
            }
            // Single-row read. The whole cursor is still scanned into the map, but only the first
            // row becomes the result.
            case 1: {
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                        int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                        int enabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                        int soundUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "soundUri");
                        int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                        LongSparseArray keywordsByRuleId = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            long ruleId = cursor.getLong(idColumn);
                            if (!keywordsByRuleId.containsKey(ruleId)) {
                                keywordsByRuleId.put(ruleId, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.attachKeywords(keywordsByRuleId);
                        RuleWithKeywords result;
                        // moveToFirst ignores any further rows, and an empty cursor yields null
                        // rather than an exception.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(idColumn);
                            String packageName = cursor.getString(packageNameColumn);
                            String appLabel = cursor.getString(appLabelColumn);
                            result = new RuleWithKeywords(new RuleEntity(id, packageName, appLabel, cursor.getInt(enabledColumn) != 0, cursor.getString(soundUriColumn), cursor.getString(channelIdColumn)), (ArrayList) keywordsByRuleId.get(cursor.getLong(idColumn)));
                        } else {
                            result = null;
                        }
                        database.setTransactionSuccessful();
                        cursor.close();
                        // Unlike kind 0, this kind releases the query as soon as it has been read,
                        // on both the success path and the failure path.
                        query.release();
                        return result;
                    } catch (Throwable error) {
                        cursor.close();
                        query.release();
                        throw error;
                    }
                } finally {
                    database.endTransaction();
                }
            }
            // Same list mapping as kind 0, except that the query is released at the end of call.
            case 2: {
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                        int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                        int enabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                        int soundUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "soundUri");
                        int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                        LongSparseArray keywordsByRuleId = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            long ruleId = cursor.getLong(idColumn);
                            if (!keywordsByRuleId.containsKey(ruleId)) {
                                keywordsByRuleId.put(ruleId, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.attachKeywords(keywordsByRuleId);
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idColumn);
                            String packageName = cursor.getString(packageNameColumn);
                            String appLabel = cursor.getString(appLabelColumn);
                            boolean enabled = cursor.getInt(enabledColumn) != 0;
                            list.add(new RuleWithKeywords(new RuleEntity(id, packageName, appLabel, enabled, cursor.getString(soundUriColumn), cursor.getString(channelIdColumn)), (ArrayList) keywordsByRuleId.get(cursor.getLong(idColumn))));
                        }
                        database.setTransactionSuccessful();
                        cursor.close();
                        query.release();
                        return list;
                    } catch (Throwable error) {
                        cursor.close();
                        query.release();
                        throw error;
                    }
                } finally {
                    database.endTransaction();
                }
            }
            // Same steps as kind 2, including releasing the query on both paths.
            case 3: {
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                        int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                        int enabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                        int soundUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "soundUri");
                        int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                        LongSparseArray keywordsByRuleId = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            long ruleId = cursor.getLong(idColumn);
                            if (!keywordsByRuleId.containsKey(ruleId)) {
                                keywordsByRuleId.put(ruleId, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.attachKeywords(keywordsByRuleId);
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idColumn);
                            String packageName = cursor.getString(packageNameColumn);
                            String appLabel = cursor.getString(appLabelColumn);
                            boolean enabled = cursor.getInt(enabledColumn) != 0;
                            list.add(new RuleWithKeywords(new RuleEntity(id, packageName, appLabel, enabled, cursor.getString(soundUriColumn), cursor.getString(channelIdColumn)), (ArrayList) keywordsByRuleId.get(cursor.getLong(idColumn))));
                        }
                        database.setTransactionSuccessful();
                        cursor.close();
                        query.release();
                        return list;
                    } catch (Throwable error) {
                        cursor.close();
                        query.release();
                        throw error;
                    }
                } finally {
                    database.endTransaction();
                }
            }
            // Plain rule read with no keywords and no transaction, so a single pass is enough. The
            // release sits in finally, so it also runs when mapping fails.
            case 4: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                    int enabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int soundUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "soundUri");
                    int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String packageName = cursor.getString(packageNameColumn);
                        String appLabel = cursor.getString(appLabelColumn);
                        // enabled is stored as an integer and any nonzero value means true: 1
                        // gives true and 0 gives false.
                        boolean enabled = cursor.getInt(enabledColumn) != 0;
                        RuleEntity ruleEntity = new RuleEntity(id, packageName, appLabel, enabled, cursor.getString(soundUriColumn), cursor.getString(channelIdColumn));
                        list.add(ruleEntity);
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Kinds above 4 land here. The result is the int in the first column of the first row,
            // boxed as an Integer. With no rows the literal 0 is returned, also boxed, so the
            // caller never gets null.
            default: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        return Integer.valueOf(cursor.getInt(0));
                    }
                    return 0;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 releases its query here. Every other kind already released it inside call,
        // so those kinds just defer to Object.finalize.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
