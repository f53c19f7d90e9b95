/*
 * Renders one of five destination bodies, chosen by caseIndex, by driving the Composer directly.
 * Each callback is built, stored in the composition's slot table and passed, together with the
 * composer, to a screen function from ScreenHelpers or NotificationContent. Cases 0 to 3 cast
 * viewModel to NavController and key their callbacks on it. Any other case casts viewModel to
 * MutableIntState and builds its one callback only once. Cases 1 and 3 also read an id from the
 * back-stack entry's arguments. The creator must pair caseIndex with an object of the matching
 * type, or the cast throws when the body is composed.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.notify.NotificationContent
import app.ui.screens.ScreenHelpers

/**
 * The scope and changed parameters are accepted to fit the function type but are never read.
 */
class RuleRouteContent(
    private val caseIndex: Int,
    private val viewModel: Any,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        when (caseIndex) {
            0 -> {
                // Each remembered callback sits in its own replace group, and its slot is found by
                // position within that group. Keep the calls to startReplaceGroup,
                // rememberedValue, updateRememberedValue and endReplaceGroup in this order.
                composer.startReplaceGroup(-1830728031)
                val navigator = viewModel as NavController
                val backChanged = composer.changed(navigator)
                var backValue = composer.rememberedValue()
                // changed(navigator) is true when the controller differs from the one seen at the
                // last composition, and Composer.Empty marks the first composition. In either case
                // a new callback replaces the stored one. Otherwise the stored instance is reused,
                // so the screen receives the same reference.
                if (backChanged || backValue === Composer.Empty) {
                    backValue = NavigateLambda(navigator, 3)
                    composer.updateRememberedValue(backValue)
                }
                val back = backValue as () -> Unit
                composer.endReplaceGroup()
                ScreenHelpers.ShizukuSetupScreen(back, null, composer, 0)
            }
            1 -> {
                val bundle = entry.arguments
                // Null when the entry has no arguments, has no "ruleId" key, or holds a value that
                // is not a Long, such as "abc". The value "42" gives 42L.
                val ruleId =
                    bundle
                        ?.getString("ruleId")
                        ?.toLongOrNull()
                composer.startReplaceGroup(-1830703167)
                val navigator = viewModel as NavController
                val backChanged = composer.changed(navigator)
                var backValue = composer.rememberedValue()
                if (backChanged || backValue === Composer.Empty) {
                    backValue = NavigateLambda(navigator, 4)
                    composer.updateRememberedValue(backValue)
                }
                val back = backValue as () -> Unit
                composer.endReplaceGroup()
                // The save callback gets its own group, keyed on the same controller as back. A
                // new controller therefore rebuilds both callbacks in the same composition.
                composer.startReplaceGroup(-1830701087)
                val saveChanged = composer.changed(navigator)
                var saveValue = composer.rememberedValue()
                if (saveChanged || saveValue === Composer.Empty) {
                    saveValue = NavigateLambda(navigator, 5)
                    composer.updateRememberedValue(saveValue)
                }
                val save = saveValue as () -> Unit
                composer.endReplaceGroup()
                NotificationContent.RuleScreen(ruleId, back, save, null, composer, 0)
            }
            2 -> {
                composer.startReplaceGroup(-1830695570)
                val navigator = viewModel as NavController
                val backChanged = composer.changed(navigator)
                var backValue = composer.rememberedValue()
                if (backChanged || backValue === Composer.Empty) {
                    backValue = NavigateLambda(navigator, 6)
                    composer.updateRememberedValue(backValue)
                }
                val back = backValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1830686928)
                val homeChanged = composer.changed(navigator)
                var homeValue = composer.rememberedValue()
                if (homeChanged || homeValue === Composer.Empty) {
                    homeValue = NavigateLambda(navigator, 7)
                    composer.updateRememberedValue(homeValue)
                }
                val home = homeValue as () -> Unit
                composer.endReplaceGroup()
                ScreenHelpers.SetupFlowScreen(back, home, null, null, null, composer, 0)
            }
            3 -> {
                val bundle = entry.arguments
                // Parsed the same way as ruleId in case 1, so a missing or non-numeric
                // "suppressId" gives null.
                val suppressId =
                    bundle
                        ?.getString("suppressId")
                        ?.toLongOrNull()
                composer.startReplaceGroup(-1830667903)
                val navigator = viewModel as NavController
                val backChanged = composer.changed(navigator)
                var backValue = composer.rememberedValue()
                if (backChanged || backValue === Composer.Empty) {
                    backValue = NavigateLambda(navigator, 8)
                    composer.updateRememberedValue(backValue)
                }
                val back = backValue as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1830665823)
                val saveChanged = composer.changed(navigator)
                var saveValue = composer.rememberedValue()
                if (saveChanged || saveValue === Composer.Empty) {
                    saveValue = NavigateLambda(navigator, 9)
                    composer.updateRememberedValue(saveValue)
                }
                val save = saveValue as () -> Unit
                composer.endReplaceGroup()
                NotificationContent.SuppressScreen(suppressId, back, save, null, composer, 0)
            }
            else -> {
                // In this case viewModel is a MutableIntState. Reading its intValue here makes a
                // change to it recompose this body.
                val pageState = viewModel as MutableIntState
                val listLength = pageState.intValue
                composer.startReplaceGroup(-1830720579)
                var scrollToValue = composer.rememberedValue()
                // There is no changed check here. The IndexLambda is built on the first
                // composition and kept, so it stays bound to the first MutableIntState even if a
                // different one is passed later.
                if (scrollToValue === Composer.Empty) {
                    scrollToValue = IndexLambda(pageState, 2)
                    composer.updateRememberedValue(scrollToValue)
                }
                val scrollTo = scrollToValue as (Any?) -> Unit
                composer.endReplaceGroup()
                ScreenHelpers.SettingsScreen(listLength, scrollTo, composer, 48)
            }
        }
    }
}
