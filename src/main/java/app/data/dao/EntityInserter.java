/*
 * Maps app entities to INSERT statements for seven tables. createQuery gives the SQL for the kind,
 * and bind fills its ? parameters from one entity in the same column order. Room's
 * EntityInsertionAdapter prepares the statement from createQuery and calls bind once for each
 * item. The kind given at construction must therefore match the entity type passed in, or bind
 * throws ClassCastException.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import syletor.droid.data.db.ClipEntity;
import syletor.droid.data.db.KeywordEntity;
import syletor.droid.data.db.MacNotiEntity;
import syletor.droid.data.db.NotificationHistoryEntity;
import syletor.droid.data.db.RuleEntity;
import syletor.droid.data.db.SuppressEntity;
import syletor.droid.data.db.SuppressKeywordEntity;

public final class EntityInserter extends EntityInsertionAdapter {
    public final int kind;

    public EntityInserter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns a bound id of 0 into NULL; for an integer primary key, SQLite
                // then assigns the next row id. Any other id is inserted as given. OR ABORT makes
                // a constraint clash, such as an id already in use, abort the statement instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `clips` (`id`,`text`,`direction`,`ts`) VALUES (nullif(?, 0),?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `keywords` (`id`,`ruleId`,`text`) VALUES (nullif(?, 0),?,?)";
            case 2:
                return "INSERT OR ABORT INTO `mac_notis` (`id`,`appLabel`,`title`,`body`,`ts`) VALUES (nullif(?, 0),?,?,?,?)";
            case 3:
                return "INSERT OR ABORT INTO `notification_history` (`id`,`ruleId`,`packageName`,`appLabel`,`title`,`body`,`ts`,`contentIntentUri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR ABORT INTO `rules` (`id`,`packageName`,`appLabel`,`enabled`,`soundUri`,`channelId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 5:
                return "INSERT OR ABORT INTO `suppressions` (`id`,`packageName`,`appLabel`,`enabled`) VALUES (nullif(?, 0),?,?,?)";
            default:
                return "INSERT OR ABORT INTO `suppress_keywords` (`id`,`suppressId`,`text`) VALUES (nullif(?, 0),?,?)";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Shared by the rule and suppression branches. It starts at 1 and drops to 0 when the
        // entity is disabled, so the enabled flag is stored as 0 or 1.
        int enabled = 1;
        switch (this.kind) {
            case 0:
                ClipEntity clipEntity = (ClipEntity) item;
                // Index 1 is the id that nullif checks, so a clip whose id is 0 gets a generated
                // id.
                statement.bindLong(1, clipEntity.getId());
                statement.bindString(2, clipEntity.getText());
                statement.bindString(3, clipEntity.getDirection());
                statement.bindLong(4, clipEntity.getTs());
                return;
            case 1:
                KeywordEntity keywordEntity = (KeywordEntity) item;
                statement.bindLong(1, keywordEntity.getId());
                statement.bindLong(2, keywordEntity.getRuleId());
                statement.bindString(3, keywordEntity.getText());
                return;
            case 2:
                MacNotiEntity macNotiEntity = (MacNotiEntity) item;
                statement.bindLong(1, macNotiEntity.getId());
                statement.bindString(2, macNotiEntity.getAppLabel());
                // title may be null, so a null title is bound with bindNull instead of bindString.
                // The other string fields in this branch go straight to bindString.
                String title = macNotiEntity.getTitle();
                if (title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, title);
                }
                statement.bindString(4, macNotiEntity.getBody());
                statement.bindLong(5, macNotiEntity.getTs());
                return;
            case 3:
                NotificationHistoryEntity notificationHistoryEntity = (NotificationHistoryEntity) item;
                statement.bindLong(1, notificationHistoryEntity.getId());
                statement.bindLong(2, notificationHistoryEntity.getRuleId());
                statement.bindString(3, notificationHistoryEntity.getPackageName());
                statement.bindString(4, notificationHistoryEntity.getAppLabel());
                // The same null check as the title in case 2, here for parameter 5.
                String historyTitle = notificationHistoryEntity.getTitle();
                if (historyTitle == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, historyTitle);
                }
                statement.bindString(6, notificationHistoryEntity.getBody());
                statement.bindLong(7, notificationHistoryEntity.getTs());
                // contentIntentUri is optional like title. It is bound last, at index 8, matching
                // its place at the end of the column list.
                String contentIntentUri = notificationHistoryEntity.getContentIntentUri();
                if (contentIntentUri == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, contentIntentUri);
                }
                return;
            case 4:
                RuleEntity ruleEntity = (RuleEntity) item;
                statement.bindLong(1, ruleEntity.getId());
                statement.bindString(2, ruleEntity.getPackageName());
                statement.bindString(3, ruleEntity.getAppLabel());
                if (!ruleEntity.getEnabled()) {
                    enabled = 0;
                }
                // Example: getEnabled() false binds 0, and true keeps the starting value of 1.
                statement.bindLong(4, enabled);
                statement.bindString(5, ruleEntity.getSoundUri());
                statement.bindString(6, ruleEntity.getChannelId());
                return;
            case 5:
                SuppressEntity suppressEntity = (SuppressEntity) item;
                statement.bindLong(1, suppressEntity.getId());
                statement.bindString(2, suppressEntity.getPackageName());
                statement.bindString(3, suppressEntity.getAppLabel());
                if (!suppressEntity.getEnabled()) {
                    enabled = 0;
                }
                // Only four parameters here; the column list has no sound or channel fields.
                statement.bindLong(4, enabled);
                return;
            default:
                // Any kind not matched above, including every value past 6 and every negative
                // value, binds a SuppressKeywordEntity.
                SuppressKeywordEntity suppressKeywordEntity = (SuppressKeywordEntity) item;
                statement.bindLong(1, suppressKeywordEntity.getId());
                statement.bindLong(2, suppressKeywordEntity.getSuppressId());
                statement.bindString(3, suppressKeywordEntity.getText());
                return;
        }
    }
}
