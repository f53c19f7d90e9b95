/*
 * Gathers many one-argument callbacks into one class picked by an integer, so DispatchLambda(n)
 * can be passed wherever such a lambda is expected. The navigation branches chain together: kinds
 * 0, 2 and 4 configure a NavOptionsBuilder and pass its popUpTo block to kinds 1, 3 and 5. The
 * item branches return one field of the item. The colour branches return a role from
 * MaterialDynamicColors. Branches that only change a builder return Unit.
 */
package app.nav

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.data.dao.RuleWithKeywords
import app.data.dao.SuppressWithKeywords
import app.rule.ActionChoice
import com.google.android.material.color.utilities.MaterialDynamicColors
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.KeywordEntity
import syletor.droid.data.db.MacNotiEntity
import syletor.droid.data.db.NotificationHistoryEntity
import syletor.droid.data.db.SuppressKeywordEntity

/**
 * Behaviour is chosen by kind, and each branch casts p1 to the type it needs, throwing
 * ClassCastException on anything else. Branches 0 to 5 set navigation options, 6 to 16 deal with
 * list items, and 17 onward build colour tokens. Any kind above 28 builds surface_variant.
 */
class DispatchLambda(val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any =
        when (kind) {
            0 -> {
                // Pops back to syncing and removes syncing too, through kind 1. launchSingleTop
                // keeps a second copy of the target off the top of the stack, and restoreState
                // brings back any state saved for it.
                val j = p1 as NavOptionsBuilder
                j.apply {
                    popUpTo("syncing") { DispatchLambda(1).invoke(this) }
                    launchSingleTop = true
                    restoreState = true
                }

                Unit
            }
            1 -> {
                @Suppress("NAME_SHADOWING")
                val p1 = p1 as PopUpToBuilder
                p1.apply { inclusive = true }
                Unit
            }
            2 -> {
                // Matches kind 0 except that kind 3 runs the popUpTo block, and kind 3 does the
                // same as kind 1, so both kinds give the same options.
                val j = p1 as NavOptionsBuilder
                j.apply {
                    popUpTo("syncing") { DispatchLambda(3).invoke(this) }
                    launchSingleTop = true
                    restoreState = true
                }

                Unit
            }
            3 -> {
                @Suppress("NAME_SHADOWING")
                val p1 = p1 as PopUpToBuilder
                p1.apply { inclusive = true }
                Unit
            }
            4 -> {
                // Pops back to wizard but keeps wizard on the stack, because kind 5 leaves
                // inclusive false. The popped entries have their state saved, and restoreState
                // stays unset.
                val j = p1 as NavOptionsBuilder
                j.apply {
                    popUpTo("wizard") { DispatchLambda(5).invoke(this) }
                    launchSingleTop = true
                }

                Unit
            }
            5 -> {
                @Suppress("NAME_SHADOWING")
                val p1 = p1 as PopUpToBuilder
                p1.apply { saveState = true }
                Unit
            }
            6 -> {
                // Only checks that the argument is a CharSequence, throwing if it is not, and
                // returns Unit.
                p1 as CharSequence
                Unit
            }
            7 -> {
                // Kinds 7 to 16 each cast the item and return one of its fields. Kinds 11 and 14
                // are identical.
                val i = p1 as ClipEntity
                i.run { this.id }
            }
            8 -> {
                val i = p1 as MacNotiEntity
                i.run { this.id }
            }
            9 -> {
                val i = p1 as ActionChoice
                i.run { this.label }
            }
            10 -> {
                val i = p1 as String
                i.run { this }
            }
            11 -> {
                val i = p1 as NotificationHistoryEntity
                i.run { this.id }
            }
            12 -> {
                val i = p1 as RuleWithKeywords
                // The id is read from the nested rule, not from the wrapper.
                i.run { this.rule.id }
            }
            13 -> {
                val i = p1 as KeywordEntity
                i.run { this.text }
            }
            14 -> {
                val i = p1 as NotificationHistoryEntity
                i.run { this.id }
            }
            15 -> {
                val i = p1 as SuppressWithKeywords
                // The id is read from the nested suppression, not from the wrapper.
                i.run { this.suppression.id }
            }
            16 -> {
                val i = p1 as SuppressKeywordEntity
                i.run { this.text }
            }
            // The colour roles of the seed theme, as material-color-utilities defines them.
            17 -> (p1 as MaterialDynamicColors).outline()
            // Each colour branch returns a DynamicColor object rather than a resolved ARGB value,
            // so it gives a colour only once it is evaluated against a scheme.
            18 -> (p1 as MaterialDynamicColors).outlineVariant()
            19 -> (p1 as MaterialDynamicColors).scrim()
            20 -> (p1 as MaterialDynamicColors).onPrimaryContainer()
            21 -> (p1 as MaterialDynamicColors).inversePrimary()
            22 -> (p1 as MaterialDynamicColors).onSecondary()
            23 -> (p1 as MaterialDynamicColors).onSecondaryContainer()
            24 -> (p1 as MaterialDynamicColors).onTertiary()
            25 -> (p1 as MaterialDynamicColors).onTertiaryContainer()
            26 -> (p1 as MaterialDynamicColors).onBackground()
            27 -> (p1 as MaterialDynamicColors).surface()
            28 -> (p1 as MaterialDynamicColors).onSurface()
            else -> (p1 as MaterialDynamicColors).surfaceVariant()
        }
}
