/*
 * Maps each branch index to one DynamicColorToken describing a colour role. The token holds a
 * name, a light and a dark tone source, and whether the role is a background, and for most roles
 * it also holds a light-side ColorAdjust bound to the scheme spec plus four contrast breakpoints.
 * Every branch first casts p1 to DynamicSchemeSpec, so a non-spec argument fails with
 * ClassCastException before any token is built. Branches that need the spec build the token inside
 * i1.run, so that this in the arguments is the spec; the others discard the cast result. Any index
 * without its own branch falls to else and yields surface_variant.
 */
package app.nav

// Cut from src/main/java/app/nav/DispatchLambda.kt: branches 17 and on of its when, material-color-utilities'
// MaterialDynamicColors token bodies inlined into the seed theme's colour-role selectors.

            // The tokens built from here on all take a DynamicSchemeSpec. Those with a light
            // adjustment also carry four contrast breakpoints, listed in non-decreasing order.
            17 -> {
                // i1 is the spec after the cast. run makes it the receiver, so the this passed to
                // each ColorAdjust in the block is that spec rather than the enclosing object.
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    // Outline takes both tones from ColorVariant and adjusts only the light side.
                    // Its ColorAdjust passes 18, the same second argument used by outline_variant
                    // and on_surface.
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
                // Same shape as outline: ColorVariant on both sides and ColorAdjust(this, 18) on
                // the light side. Only the variant arguments and the breakpoint list tell the two
                // apart.
                val i1 = p1 as DynamicSchemeSpec
                // These breakpoints begin at 1.0, lower than any other role's, while outline's
                // begin at 1.5.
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
                // Removing this unused cast would let a non-spec p1 through here without error,
                // while every other branch would still throw ClassCastException for it.
                p1 as DynamicSchemeSpec
                // Only name, the two tones and isBackground are passed, so toneAdjustLight and
                // contrastBreakpoints take whatever defaults DynamicColorToken declares for them.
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
                // This branch's breakpoint ramp, 4.5, 7.0, 11.0, 21.0, recurs unchanged in
                // on_secondary, on_secondary_container, on_tertiary, on_tertiary_container and
                // on_surface. Each branch holds its own copy, so changing the ramp means editing
                // all six.
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    // The name is two literals joined at compile time into on_primary_container,
                    // so a text search for the whole name will not find this branch. Branches 23
                    // and 25 split their names the same way.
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
                    // inverse_primary's ramp sits one position lower than the on_ roles, running
                    // 3.0 through 11.0, and its light adjustment passes 4 to ColorAdjust.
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
                    // Both tones are fixed ColorVariant values, as in on_tertiary. Only the light
                    // side goes through ColorAdjust, here with 8.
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
                    // The light tone is fixed while the dark tone is read from the spec via
                    // ColorAdjust(this, 14). This is the only role here that mixes a SchemeTone
                    // with a spec-bound tone.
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
                    // Unlike on_tertiary_container in the next branch, the dark tone here is a
                    // fixed ColorVariant and does not read the spec.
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
                    // As in the other two container roles, the light adjustment's argument is one
                    // above the dark tone's: 11 and 12 here, 14 and 15 for on_secondary_container,
                    // and 5 and 6 for on_primary_container.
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
            /**
             * on_background pairs fixed ColorVariant tones with a light adjustment, the same
             * pattern as outline, outline_variant, inverse_primary, on_secondary and on_tertiary.
             */
            26 -> {
                val i1 = p1 as DynamicSchemeSpec
                i1.run {
                    // The first two breakpoints are both 3.0, the same kind of repeat
                    // outline_variant has with 1.0. The light adjustment here passes 2.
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
                // As in scrim, the cast is only a type check; the surface token reads nothing from
                // the spec.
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
                    // Neither tone reads the spec, so run is needed only for the light adjustment,
                    // which passes 18 as outline and outline_variant do.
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
                // Any index without its own branch, such as 29 or 100, reaches this else and
                // yields surface_variant. An unmatched index therefore still returns a token
                // instead of throwing, as long as p1 is a spec.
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
