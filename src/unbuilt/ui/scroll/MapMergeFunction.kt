/*
 * Removes each listed item's state from the handler when the handler holds a StateHolder. It then
 * saves through the filter and returns that map, or null when the map is empty.
 */
package ui.scroll

import saving.SaveScope
import saving.StateHolder

object MapMergeFunction : Function2<Any?, Any?, Any?> {
  override fun invoke(p0: Any?, p1: Any?): Any? {
    p0 as SaveScope
    val current = p1 as FilteredItems
    val handlerValue = current.handler.value as StateHolder?
    handlerValue?.let { h -> for (next in current.items) h.removeState(next) }
    val resultMap = current.filter.performSave()
    return if (resultMap.isEmpty()) null else resultMap
  }
}
