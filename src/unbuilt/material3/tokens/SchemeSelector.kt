/*
 * Acts as a one-argument function whose behaviour is fixed by the id given at construction: invoke
 * switches on that id to build a named colour token from the passed spec, or to return a provider,
 * a null check, a font cast or a constant Long.
 */
package material3.tokens

import defaults.TokenDefaults
import dynamiccolor.ColorAdjust
import dynamiccolor.ColorVariant
import dynamiccolor.DynamicColorToken
import dynamiccolor.DynamicSchemeSpec
import dynamiccolor.SchemeTone
import dynamiccolor.ToneBreakpoints
import fontcore.Font
import fontsource.FontSource

class SchemeSelector(val id: Int) : Function1<Any?, Any?> {
  override fun invoke(spec: Any?): Any? {
    return when (id) {
        0 -> {
          // Throws ClassCastException when spec is not a DynamicSchemeSpec, as do ids 1 and 2.
          val colors = spec as DynamicSchemeSpec
          DynamicColorToken("on_surface_variant", SchemeTone(1), SchemeTone(2), false,
            ColorAdjust(colors, 18), ToneBreakpoints(3.0, 4.5, 7.0, 11.0), null)
        }
        1 -> {
          val colors = spec as DynamicSchemeSpec
          DynamicColorToken("on_primary", ColorVariant(0x0A), ColorVariant(0x0B), false,
            ColorAdjust(colors, 0x03), ToneBreakpoints(4.5, 7.0, 11.0, 21.0), null)
        }
        2 -> {
          val colors = spec as DynamicSchemeSpec
          DynamicColorToken("inverse_on_surface", ColorVariant(0x1B), ColorVariant(0x1C), false,
            ColorAdjust(colors, 0x0A), ToneBreakpoints(4.5, 7.0, 11.0, 21.0), null)
        }
        3 -> TokenDefaults.provider()
        // Yields a Boolean that is true only for null.
        4 -> spec === null
        // A non-null value of another type fails the first cast, while a FontSource that is not a
        // Font yields null.
        5 -> (spec as FontSource?) as? Font
        else -> 0x5DCL
    }
  }
}
