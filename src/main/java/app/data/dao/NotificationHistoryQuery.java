/*
 * Runs a notification history SELECT that NotificationHistoryDaoImpl has prepared for a flow, and
 * turns each cursor row into a NotificationHistoryEntity in a list. The DAO passes kind 0 for the
 * unfiltered read, 1 for the per-rule read and 2 for the read that leaves out a rule. All three
 * branches map columns the same way, so the kind only picks a switch branch. Each call opens and
 * closes its own cursor but leaves the bound query open.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import syletor.droid.data.db.NotificationHistoryEntity;

public final class NotificationHistoryQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final NotificationHistoryDaoImpl dao;
    /**
     * The DAO sets this to 0, 1 or 2. Any value other than 0 or 1 falls into the default branch,
     * both in call and in finalize.
     */
    public final int kind;

    public NotificationHistoryQuery(NotificationHistoryDaoImpl daoIn, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = daoIn;
        this.query = query;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        NotificationHistoryDaoImpl dao = this.dao;
        switch (kind) {
            case 0: {
                // The cursor is read once, front to back, with the copy flag off and no
                // cancellation signal.
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // Columns are found by name, not position, so the column order of SELECT *
                    // does not matter. A missing column throws before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int ruleIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ruleId");
                    int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                    int tsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int contentIntentUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentIntentUri");
                    // The list is sized to the row count so it never grows while filling. With
                    // zero rows the loop never runs and an empty list is returned.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long ruleId = cursor.getLong(ruleIdColumn);
                        String packageName = cursor.getString(packageNameColumn);
                        String appLabel = cursor.getString(appLabelColumn);
                        // Only title and contentIntentUri are checked for SQL NULL, which becomes
                        // a Java null. The other text columns are read with getString directly.
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String body = cursor.getString(bodyColumn);
                        long ts = cursor.getLong(tsColumn);
                        String contentIntentUri = cursor.isNull(contentIntentUriColumn) ? null : cursor.getString(contentIntentUriColumn);
                        list.add(new NotificationHistoryEntity(id, ruleId, packageName, appLabel, title, body, ts, contentIntentUri));
                    }
                    return list;
                } finally {
                    // Closing in finally frees the cursor even when mapping throws. The query
                    // stays bound, because the next emission uses it again.
                    cursor.close();
                }
            }
            // Same mapping as kind 0, used by the per-rule read.
            case 1: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int ruleIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ruleId");
                    int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                    int tsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int contentIntentUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentIntentUri");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long ruleId = cursor.getLong(ruleIdColumn);
                        String packageName = cursor.getString(packageNameColumn);
                        String appLabel = cursor.getString(appLabelColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String body = cursor.getString(bodyColumn);
                        long ts = cursor.getLong(tsColumn);
                        String contentIntentUri = cursor.isNull(contentIntentUriColumn) ? null : cursor.getString(contentIntentUriColumn);
                        list.add(new NotificationHistoryEntity(id, ruleId, packageName, appLabel, title, body, ts, contentIntentUri));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            // Kind 2, the read that leaves out a rule, and any other value land here.
            default: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int ruleIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ruleId");
                    int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int appLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appLabel");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                    int tsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int contentIntentUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentIntentUri");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long ruleId = cursor.getLong(ruleIdColumn);
                        String packageName = cursor.getString(packageNameColumn);
                        String appLabel = cursor.getString(appLabelColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String body = cursor.getString(bodyColumn);
                        long ts = cursor.getLong(tsColumn);
                        String contentIntentUri = cursor.isNull(contentIntentUriColumn) ? null : cursor.getString(contentIntentUriColumn);
                        list.add(new NotificationHistoryEntity(id, ruleId, packageName, appLabel, title, body, ts, contentIntentUri));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // The query is reused for every flow emission, so it is only released here.
    @Override
    public final void finalize() {
        // All three branches release the query in the same way; the switch only mirrors the kinds
        // used in call.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
