package app.nav;

import K.F3_2;
import K.Q0_2;

import app.backup.BackupConflict;

/**
 * Kind 0 draws a destination's icon and kind 1 its label. Any other kind formats a BackupConflict,
 * so state must match the kind.
 */
public final class ThemedContentLambda implements W2.e_2 {
    public final int kind;
    public final Object state;

    public ThemedContentLambda(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                P.p_2 composer = (P.p_2) composerObj;
                // When the low two bits of the changed value equal 2 and composer.x() is true,
                // drawing is skipped through composer.L().
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    Q0_2.a(((TopLevelDest) this.state).icon, null, null, 0L, composer, 48, 12);
                }
                return K2.o_2.a;
            }
            case 1: {
                P.p_2 composer = (P.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    F3_2.b(a.a_2.T(((TopLevelDest) this.state).labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return K2.o_2.a;
            }
        }
        P.p_2 composer = (P.p_2) composerObj;
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            // Order matters because the resource formats these arguments by position: remote
            // rules, remote suppressions, local rules, local suppressions.
            Object[] formatArgs = new Object[]{((BackupConflict) this.state).remoteRules, ((BackupConflict) this.state).remoteSuppressions, ((BackupConflict) this.state).localRules, ((BackupConflict) this.state).localSuppressions};
            F3_2.b(a.a_2.U(syletor.droid.R.string.backup_conflict_message, formatArgs, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return K2.o_2.a;
    }
}
