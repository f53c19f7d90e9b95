/*
 * Renders one of two destination bodies by driving the Composer directly. caseIndex 0 builds four
 * navigation callbacks, a tab index with its setter and a Boolean flag with its setter, and passes
 * them to NotificationsScreen. Any other value builds two navigation callbacks and a tab setter
 * for SyncingScreen. Each callback that depends on the controller sits in its own replace group
 * and is rebuilt only on the first composition or when the controller changes. The two state
 * setters are built once. enabledState holds a Boolean in case 0 but must be a MutableIntState
 * otherwise, so the creator must supply the type that case expects.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.compose.ComposeHelpers

/**
 * The field named viewModel holds a NavController. listState is read as the tab in case 0; in the
 * other case it is handed to RouteAction, which sets it to 0.
 */
class SettingsRouteContent(
    private val viewModel: NavController,
    private val listState: MutableIntState,
    private val enabledState: MutableState<*>,
    private val caseIndex: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        when (caseIndex) {
            0 -> {
                composer.startReplaceGroup(-1830773780)
                // True when the controller differs from the one seen at the last composition.
                // Together with the Composer.Empty check for the first composition, this decides
                // whether to build a new callback. Otherwise the stored instance is reused, so
                // NotificationsScreen sees the same reference.
                val navigateChanged = composer.changed(viewModel)
                var navigateValue = composer.rememberedValue()
                if (navigateChanged || navigateValue === Composer.Empty) {
                    navigateValue = NavigateLambda(viewModel, 0)
                    composer.updateRememberedValue(navigateValue)
                }
                val navigate = navigateValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1830771276)
                val navigateSettingsChanged = composer.changed(viewModel)
                var navigateSettingsValue = composer.rememberedValue()
                if (navigateSettingsChanged || navigateSettingsValue === Composer.Empty) {
                    // The stored value is cast to a one-argument function, unlike the no-argument
                    // NavigateLambda callbacks on either side of it.
                    navigateSettingsValue = NavigateArgLambda(viewModel, 0)
                    composer.updateRememberedValue(navigateSettingsValue)
                }
                val navigateSettings = navigateSettingsValue as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1830768332)
                val navigateBackChanged = composer.changed(viewModel)
                var navigateBackValue = composer.rememberedValue()
                if (navigateBackChanged || navigateBackValue === Composer.Empty) {
                    navigateBackValue = NavigateLambda(viewModel, 1)
                    composer.updateRememberedValue(navigateBackValue)
                }
                val navigateBack = navigateBackValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1830765348)
                val navigateHomeChanged = composer.changed(viewModel)
                var navigateHomeValue = composer.rememberedValue()
                if (navigateHomeChanged || navigateHomeValue === Composer.Empty) {
                    navigateHomeValue = NavigateArgLambda(viewModel, 1)
                    composer.updateRememberedValue(navigateHomeValue)
                }
                val navigateHome = navigateHomeValue as (Any?) -> Unit
                composer.endReplaceGroup()
                // Reading intValue here makes this body recompose whenever listState changes.
                val pageIndex = listState.intValue
                composer.startReplaceGroup(-1830760779)
                var scrollIndexValue = composer.rememberedValue()
                // This group has no key, so the setter is built only on the first composition. It
                // stays bound to the first listState even if a different state is passed later.
                if (scrollIndexValue === Composer.Empty) {
                    scrollIndexValue = IndexLambda(listState, 0)
                    composer.updateRememberedValue(scrollIndexValue)
                }
                val scrollIndex = scrollIndexValue as (Any?) -> Unit
                composer.endReplaceGroup()
                // Throws if enabledState holds anything other than a Boolean in this case.
                val enabled = enabledState.value as Boolean
                composer.startReplaceGroup(-1830756156)
                var toggleValue = composer.rememberedValue()
                // Built only once, like the tab setter above, so it stays bound to the first
                // enabledState it sees.
                if (toggleValue === Composer.Empty) {
                    toggleValue = StateSetterLambda(enabledState, 0)
                    composer.updateRememberedValue(toggleValue)
                }
                val toggle = toggleValue as (Any?) -> Unit
                composer.endReplaceGroup()
                ComposeHelpers.NotificationsScreen(
                    navigate,
                    navigateSettings,
                    navigateBack,
                    navigateHome,
                    pageIndex,
                    scrollIndex,
                    enabled,
                    toggle,
                    composer,
                    12779520,
                )
            }
            else -> {
                composer.startReplaceGroup(-1830750480)
                val navigateBackChanged = composer.changed(viewModel)
                var navigateBackValue = composer.rememberedValue()
                if (navigateBackChanged || navigateBackValue === Composer.Empty) {
                    navigateBackValue = NavigateLambda(viewModel, 2)
                    composer.updateRememberedValue(navigateBackValue)
                }
                val navigateBack = navigateBackValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1830747581)
                val navigateHomeChanged = composer.changed(viewModel)
                var navigateHomeValue = composer.rememberedValue()
                if (navigateHomeChanged || navigateHomeValue === Composer.Empty) {
                    // RouteAction case 0 sets listState to 0 and then navigates to "settings". Its
                    // result is Unit, even though the stored callback is typed as returning Any.
                    navigateHomeValue = RouteAction(viewModel, 0, listState)
                    composer.updateRememberedValue(navigateHomeValue)
                }
                val navigateHome = navigateHomeValue as () -> Any
                composer.endReplaceGroup()
                // In this case the shared state field holds the page index state
                val pageState = enabledState as MutableIntState
                // This cast throws unless enabledState is a MutableIntState, whereas case 0
                // expects it to hold a Boolean.
                val pageIndex = pageState.intValue
                composer.startReplaceGroup(-1830733570)
                var scrollIndexValue = composer.rememberedValue()
                if (scrollIndexValue === Composer.Empty) {
                    // Bound to pageState rather than listState, and built once, so a later change
                    // of enabledState is not picked up by this setter.
                    scrollIndexValue = IndexLambda(pageState, 1)
                    composer.updateRememberedValue(scrollIndexValue)
                }
                val scrollIndex = scrollIndexValue as (Any?) -> Unit
                composer.endReplaceGroup()
                ComposeHelpers.SyncingScreen(
                    navigateBack,
                    navigateHome,
                    pageIndex,
                    scrollIndex,
                    null,
                    composer,
                    3072,
                )
            }
        }
    }
}
