package app.onboarding;

import L3.LoadConflictsCoroutine;
import L3.RulesViewModel;
import android.net.Uri;
import androidx.lifecycle.T_2;
import g3.y_2;

public final class UriLaunchLambda implements W2.c_2 {
    public final int kind;
    public final RulesViewModel viewModel;

    public UriLaunchLambda(RulesViewModel rulesViewModel, int kind) {
        this.kind = kind;
        this.viewModel = rulesViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Uri uri = (Uri) obj;
        // Both kinds do the same thing: launch LoadConflictsCoroutine for the given uri in the
        // view model's scope. kind only tells instances apart.
        switch (i) {
            case 0:
                RulesViewModel rulesViewModel = this.viewModel;
                y_2.s(T_2.i(rulesViewModel), null, null, new LoadConflictsCoroutine(rulesViewModel, uri, null), 3);
                return K2.o_2.a;
            default:
                RulesViewModel rulesViewModel2 = this.viewModel;
                y_2.s(T_2.i(rulesViewModel2), null, null, new LoadConflictsCoroutine(rulesViewModel2, uri, null), 3);
                return K2.o_2.a;
        }
    }
}
