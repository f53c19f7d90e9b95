/*
 * With kind 0 it returns the filter's canSave answer, or true when there is none; any other kind
 * wraps the argument map in FilteredItems.
 */
package ui.scroll

import saving.StateRegistry

class ItemFilterLambda(
  val filter: StateRegistry?,
  val kind: Int,
) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? =
    when (kind) {
      0 -> {
        val vmValue = filter?.canSave(p1)
        vmValue ?: true
      }
      else -> FilteredItems(filter, p1 as Map<*, *>)
    }
}
