/*
 * Maps any Context to a new empty list and ignores the context.
 */
package ui.callbacks

import android.content.Context

object ContextCallback : (Context) -> Any { override fun invoke(context: Context) = emptyList<Any>() }
