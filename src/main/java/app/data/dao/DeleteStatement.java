/*
 * Supplies the SQL text for Room shared statements, one fixed string per kind. Callers bind the ?
 * parameters in order before executing. Any kind above 15, or below 0, gets the suppress_keywords
 * delete.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM clips WHERE id = ?";
            case 1:
                return "DELETE FROM clips";
            case 2:
                // Keeps the newest ? rows by ts, with the larger id winning ties. Example: ids 1,
                // 2, 3 and 4 with ts 10, 20, 20 and 5, and ? bound to 2, keep ids 3 and 2 and
                // delete ids 1 and 4. Binding 0 empties the subquery, so every row is deleted.
                return "DELETE FROM clips WHERE id NOT IN (SELECT id FROM clips ORDER BY ts DESC, id DESC LIMIT ?)";
            case 3:
                return "DELETE FROM keywords WHERE ruleId = ?";
            case 4:
                return "DELETE FROM mac_notis WHERE id = ?";
            case 5:
                return "DELETE FROM mac_notis";
            case 6:
                return "DELETE FROM mac_notis WHERE id NOT IN (SELECT id FROM mac_notis ORDER BY ts DESC, id DESC LIMIT ?)";
            case 7:
                return "DELETE FROM notification_history WHERE id = ?";
            case 8:
                return "DELETE FROM notification_history";
            case 9:
                return "DELETE FROM notification_history WHERE ruleId = ?";
            case 10:
                return "DELETE FROM notification_history WHERE ruleId != ?";
            case 11:
                return "DELETE FROM notification_history WHERE id NOT IN (SELECT id FROM notification_history ORDER BY ts DESC, id DESC LIMIT ?)";
            case 12:
                // Two parameters: bind the 0 or 1 enabled flag first, then the id.
                return "UPDATE rules SET enabled = ? WHERE id = ?";
            case 13:
                return "DELETE FROM rules";
            case 14:
                return "UPDATE suppressions SET enabled = ? WHERE id = ?";
            case 15:
                return "DELETE FROM suppressions";
            default:
                return "DELETE FROM suppress_keywords WHERE suppressId = ?";
        }
    }
}
