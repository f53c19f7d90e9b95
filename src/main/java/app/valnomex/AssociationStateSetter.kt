/*
 * Sets the shared Compose flag to true whenever invoked with an association, ignoring its
 * contents.
 */
package app.valnomex

import android.companion.AssociationInfo
import androidx.compose.runtime.MutableState

class AssociationStateSetter(private val state: MutableState<Boolean>) :
    Function1<AssociationInfo, Unit> {

    override fun invoke(source: AssociationInfo) {
        state.value = true
    }
}
