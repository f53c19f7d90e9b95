package app.onboarding;

import app.valnomex.TalviTixViewModel;
import app.backup.RulesViewModel;
import j1.NotificationContent;
import app.data.dao.RuleWithKeywords;

/**
 * Shared fields hold different things per kind. For 0, state is a PermissionsViewModel, content a
 * TalviTixViewModel and onDone a RulesViewModel. For 1, state is a rule, content a change callback
 * and onDone a callback.
 */
public final class ContentLambda implements W2.e_2 {
    public final int changed;
    public final int kind;
    public final Object content;
    public final W2.a_2 onBack;
    public final Object onDone;
    public final W2.a_2 onNext;
    public final Object state;

    public ContentLambda(RuleWithKeywords ruleWithKeywords, W2.c_2 onChange, W2.a_2 onBack, W2.a_2 onNext, W2.a_2 onDone, int changed) {
        this.kind = 1;
        this.state = ruleWithKeywords;
        this.content = onChange;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onDone = onDone;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        P.p_2 composer = (P.p_2) obj;
        switch (i) {
            // The casts here depend on the field layout set by the matching constructor. Moving an
            // argument in either constructor breaks the cast in its branch.
            case 0:
                ((Integer) obj2).getClass();
                int flags = P.d_2.V(this.changed | 1);
                TalviTixViewModel talviTixViewModel = (TalviTixViewModel) this.content;
                RulesViewModel rulesViewModel = (RulesViewModel) this.onDone;
                L2.n_2.k(this.onBack, this.onNext, (PermissionsViewModel) this.state, talviTixViewModel, rulesViewModel, composer, flags);
                return K2.o_2.a;
            default:
                ((Integer) obj2).intValue();
                int flags2 = P.d_2.V(this.changed | 1);
                NotificationContent.RuleEditor((RuleWithKeywords) this.state, (W2.c_2) this.content, this.onBack, this.onNext, (W2.a_2) this.onDone, composer, flags2);
                return K2.o_2.a;
        }
    }

    public ContentLambda(W2.a_2 onBack, W2.a_2 onNext, PermissionsViewModel permissionsViewModel, TalviTixViewModel talviTixViewModel, RulesViewModel rulesViewModel, int changed) {
        this.kind = 0;
        this.onBack = onBack;
        this.onNext = onNext;
        this.state = permissionsViewModel;
        this.content = talviTixViewModel;
        this.onDone = rulesViewModel;
        this.changed = changed;
    }
}
