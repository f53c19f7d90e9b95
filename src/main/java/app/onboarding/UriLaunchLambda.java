package app.onboarding;

import app.backup.LoadConflictsCoroutineKt;
import app.backup.RulesViewModel;
import android.net.Uri;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UriLaunchLambda implements Function1<Uri, Unit> {
    public final int kind;
    public final RulesViewModel viewModel;

    public UriLaunchLambda(RulesViewModel rulesViewModel, int kind) {
        this.kind = kind;
        this.viewModel = rulesViewModel;
    }

    @Override
    public final Unit invoke(Uri obj) {
        int i = this.kind;
        Uri uri = (Uri) obj;
        // Both kinds do the same thing: launch LoadConflictsCoroutine for the given uri in the
        // view model's scope. kind only tells instances apart.
        switch (i) {
            case 0:
                RulesViewModel rulesViewModel = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(rulesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadConflictsCoroutineKt.loadConflicts(scope, rulesViewModel, uri, continuation));
                return Unit.INSTANCE;
            default:
                RulesViewModel rulesViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(rulesViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadConflictsCoroutineKt.loadConflicts(scope, rulesViewModel2, uri, continuation));
                return Unit.INSTANCE;
        }
    }
}
