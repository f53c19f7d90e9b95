package app.nav

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.data.dao.RuleWithKeywords
import app.data.dao.SuppressWithKeywords
import app.rule.ActionChoice
import dynamiccolor.ColorAdjust
import dynamiccolor.ColorVariant
import dynamiccolor.DynamicColorToken
import dynamiccolor.DynamicSchemeSpec
import dynamiccolor.SchemeTone
import dynamiccolor.ToneBreakpoints
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.KeywordEntity
import syletor.droid.data.db.MacNotiEntity
import syletor.droid.data.db.NotificationHistoryEntity
import syletor.droid.data.db.SuppressKeywordEntity

/**
 * Behaviour is chosen by i, and each branch casts p1 to the type it needs, throwing
 * ClassCastException on anything else. Branches 0 to 5 set navigation options, 6 to 16 deal with
 * list items, and 17 onward build colour tokens. Any i above 28 builds surface_variant.
 */
class DispatchLambda(val i: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any =
        when (i) {
            // Popping up to syncing inclusively, together with launchSingleTop, keeps repeated
            // top-level navigation from piling entries onto the back stack. restoreState brings
            // back any state previously saved for the target.
            0 -> {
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
            // Branches 2 and 3 configure the same options as 0 and 1.
            2 -> {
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
            // Unlike branch 0, this pops to wizard but keeps wizard itself, and it does not
            // request restoreState.
            4 -> {
                val j = p1 as NavOptionsBuilder
                j.apply {
                    popUpTo("wizard") { DispatchLambda(5).invoke(this) }
                    launchSingleTop = true
                }

                Unit
            }
            // saveState keeps the state of the popped entries so a later restore can bring it
            // back.
            5 -> {
                @Suppress("NAME_SHADOWING")
                val p1 = p1 as PopUpToBuilder
                p1.apply { saveState = true }
                Unit
            }
            // Only checks that p1 is a CharSequence, then returns Unit.
            6 -> {
                p1 as CharSequence
                Unit
            }
            // Branches 7 to 16 each return one value from an item: an id, a label, keyword text,
            // or, for 10, the string itself. Branches 11 and 14 return the same
            // NotificationHistoryEntity id.
            7 -> {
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
                i.run { this.suppression.id }
            }
            16 -> {
                val i = p1 as SuppressKeywordEntity
                i.run { this.text }
            }
            // The tokens built from here on all take a DynamicSchemeSpec. Those with a light
            // adjustment also carry four contrast breakpoints, listed in non-decreasing order.
            17 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name = "outline",
                        toneLight =
                            ColorVariant(25),
                        toneDark =
                            ColorVariant(26),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                18
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                1.5,
                                3.0,
                                4.5,
                                7.0
                            )
                    )
                }
            }
            // The breakpoint list repeats 1.0. Any change here should keep the order
            // non-decreasing, as in the other tokens.
            18 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name = "outline_variant",
                        toneLight =
                            ColorVariant(7),
                        toneDark =
                            ColorVariant(9),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                18
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                1.0,
                                1.0,
                                3.0,
                                7.0
                            )
                    )
                }
            }
            // Scrim uses fixed SchemeTone values and no adjustment. The spec is only type-checked
            // and not used.
            19 -> {
                p1 as DynamicSchemeSpec
                DynamicColorToken(
                    name = "scrim",
                    toneLight =
                        SchemeTone(
                            tone = 7
                        ),
                    toneDark =
                        SchemeTone(
                            tone = 9
                        ),
                    isBackground = false
                )
            }
            // Here the dark tone comes from a ColorAdjust on the spec instead of a fixed variant;
            // branches 23 and 25 do the same.
            20 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name =
                            "on_primary_" +
                                "container",
                        toneLight =
                            ColorVariant(14),
                        toneDark =
                            ColorAdjust(
                                this,
                                5
                            ),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                6
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                4.5,
                                7.0,
                                11.0,
                                21.0
                            )
                    )
                }
            }
            21 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name =
                            "inverse_primary",
                        toneLight =
                            ColorVariant(12),
                        toneDark =
                            ColorVariant(13),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                4
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                3.0,
                                4.5,
                                7.0,
                                11.0
                            )
                    )
                }
            }
            22 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name =
                            "on_secondary",
                        toneLight =
                            ColorVariant(20),
                        toneDark =
                            ColorVariant(21),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                8
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                4.5,
                                7.0,
                                11.0,
                                21.0
                            )
                    )
                }
            }
            // The light side is a fixed SchemeTone(0) rather than a ColorVariant.
            23 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name =
                            "on_secondary_" +
                                "container",
                        toneLight =
                            SchemeTone(
                                tone = 0
                            ),
                        toneDark =
                            ColorAdjust(
                                this,
                                14
                            ),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                15
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                4.5,
                                7.0,
                                11.0,
                                21.0
                            )
                    )
                }
            }
            24 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name =
                            "on_tertiary",
                        toneLight =
                            ColorVariant(15),
                        toneDark =
                            ColorVariant(24),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                13
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                4.5,
                                7.0,
                                11.0,
                                21.0
                            )
                    )
                }
            }
            25 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name =
                            "on_tertiary_" +
                                "container",
                        toneLight =
                            ColorVariant(29),
                        toneDark =
                            ColorAdjust(
                                this,
                                11
                            ),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                12
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                4.5,
                                7.0,
                                11.0,
                                21.0
                            )
                    )
                }
            }
            26 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name = "on_background",
                        toneLight =
                            ColorVariant(5),
                        toneDark =
                            ColorVariant(6),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                2
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                3.0,
                                3.0,
                                4.5,
                                7.0
                            )
                    )
                }
            }
            // Surface and surface_variant are the only tokens marked as backgrounds. Both have no
            // adjustment or breakpoints, and the spec is only type-checked.
            27 -> {
                p1 as DynamicSchemeSpec
                DynamicColorToken(
                    name = "surface",
                    toneLight =
                        ColorVariant(0),
                    toneDark =
                        ColorVariant(8),
                    isBackground = true
                )
            }
            // on_surface takes fixed SchemeTone values for both light and dark, plus a light
            // adjustment.
            28 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    DynamicColorToken(
                        name = "on_surface",
                        toneLight =
                            SchemeTone(
                                tone = 8
                            ),
                        toneDark =
                            SchemeTone(
                                tone = 16
                            ),
                        isBackground = false,
                        toneAdjustLight =
                            ColorAdjust(
                                this,
                                18
                            ),
                        contrastBreakpoints =
                            ToneBreakpoints(
                                4.5,
                                7.0,
                                11.0,
                                21.0
                            )
                    )
                }
            }
            else -> {
                p1 as DynamicSchemeSpec
                DynamicColorToken(
                    name = "surface_variant",
                    toneLight =
                        ColorVariant(16),
                    toneDark =
                        ColorVariant(17),
                    isBackground = true
                )
            }
        }
}
