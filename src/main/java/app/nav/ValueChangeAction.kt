package app.nav

import androidx.compose.runtime.MutableState

/**
 * A keyword field's setter: stores what is typed in [state] unchanged (kind 4 the rule editor's,
 * 8 the suppression editor's field; StateSetterLambda's kinds 4 and 8 do the same).
 */
class ValueChangeAction(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
