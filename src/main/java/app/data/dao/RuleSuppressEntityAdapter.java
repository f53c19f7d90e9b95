/*
 * Gives Room the delete and update statements for rule and suppression entities. createQuery
 * returns the SQL for the kind fixed at construction, and bind fills that SQL's placeholders from
 * one entity, so both methods must agree on the kind. Kind 0 deletes a rule, 1 updates a rule, 2
 * deletes a suppression, and any other value updates a suppression.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import syletor.droid.data.db.RuleEntity;
import syletor.droid.data.db.SuppressEntity;

public final class RuleSuppressEntityAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public RuleSuppressEntityAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // The entity's type must match the kind: a SuppressEntity passed to a rule kind
                // throws ClassCastException.
                statement.bindLong(1, ((RuleEntity) obj).getId());
                return;
            case 1:
                RuleEntity ruleEntity = (RuleEntity) obj;
                // Indexes follow the placeholders in createQuery. Positions 1 to 6 fill the SET
                // list and 7 fills the WHERE clause, so the id is bound twice and the row is
                // matched by its current id.
                statement.bindLong(1, ruleEntity.getId());
                statement.bindString(2, ruleEntity.getPackageName());
                statement.bindString(3, ruleEntity.getAppLabel());
                // enabled is written as 1 or 0, which RuleQuery reads back with getInt != 0.
                statement.bindLong(4, ruleEntity.getEnabled() ? 1L : 0L);
                statement.bindString(5, ruleEntity.getSoundUri());
                statement.bindString(6, ruleEntity.getChannelId());
                statement.bindLong(7, ruleEntity.getId());
                return;
            case 2:
                statement.bindLong(1, ((SuppressEntity) obj).getId());
                return;
            default:
                SuppressEntity suppressEntity = (SuppressEntity) obj;
                statement.bindLong(1, suppressEntity.getId());
                statement.bindString(2, suppressEntity.getPackageName());
                statement.bindString(3, suppressEntity.getAppLabel());
                statement.bindLong(4, suppressEntity.getEnabled() ? 1L : 0L);
                // Position 5 is the WHERE id, matching the five placeholders of the suppression
                // UPDATE.
                statement.bindLong(5, suppressEntity.getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `rules` WHERE `id` = ?";
            case 1:
                // OR ABORT makes SQLite abort only this statement on a constraint conflict and
                // report the error.
                return "UPDATE OR ABORT `rules` SET `id` = ?,`packageName` = ?,`appLabel` = ?,`enabled` = ?,`soundUri` = ?,`channelId` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `suppressions` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `suppressions` SET `id` = ?,`packageName` = ?,`appLabel` = ?,`enabled` = ? WHERE `id` = ?";
        }
    }
}
