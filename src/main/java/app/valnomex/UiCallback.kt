/*
 * One function object serves as several Compose lambdas, chosen by inputTag. Tags 0, 5 and 6 are
 * DisposableEffect bodies that attach a LifecycleObserverAdapter to capture1's lifecycle, using
 * adapter tags 0, 1 and 2. Tag 1 stores whether a companion device association exists. Tags 2, 3,
 * 4 and every other tag fill a LazyListScope with keyed rows. p1 and both captures are cast
 * without checks, so a caller must pass the types its tag expects or invoke throws
 * ClassCastException.
 */
package app.valnomex

import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.talvitix.DiscoveredDevice
import app.history.NotificationHistoryViewModel
import syletor.droid.data.db.NotificationHistoryEntity as NotificationContent
import app.onboarding.PermissionsViewModel
import app.history.NotificationHistoryViewModel as HistoryViewModel

// Shared one-argument callback; inputTag selects what it does with its two captures.
class UiCallback(val capture1: Any?, val inputTag: Int, val capture2: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (inputTag) {
            0 -> {
                // The branch's value is the DisposableEffectResult from onDispose, which
                // DisposableEffect requires. Removing the observer there means it is detached when
                // the effect leaves composition or restarts.
                val scope = p1 as DisposableEffectScope
                val observer = LifecycleObserverAdapter(0, capture2 as TalviTixViewModel)
                val owner = capture1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                scope.onDispose { owner.lifecycle.removeObserver(observer) }
            }

            1 -> {
                val context = capture1 as Context
                // True when the app already holds a companion device association.
                (capture2 as MutableState<Boolean>).value =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val mgr = context.getSystemService(CompanionDeviceManager::class.java)
                        // myAssociations exists only from API 33, so older devices get false. A
                        // missing manager or any exception thrown by the query also gives false
                        // rather than failing.
                        mgr != null && runCatching { mgr.myAssociations.isNotEmpty() }.getOrDefault(false)
                    } else false
                Unit
            }

            2 -> {
                val scope = p1 as LazyListScope
                val devices = (capture1 as MutableState<List<DiscoveredDevice>>).value
                val viewModel = capture2 as TalviTixViewModel
                // Devices are keyed by name, and lazy list keys must be unique, so two devices
                // with the same name in the list would make composition throw.
                scope.items(devices, key = { it.name }) { device ->
                    DeviceListItem(device, viewModel)
                }
                Unit
            }

            3 -> {
                val scope = p1 as LazyListScope
                val entries = capture1 as List<String>
                val onSelect = capture2 as (String) -> Unit
                // Each string is its own key, so the list must not contain the same entry twice.
                scope.items(entries, key = { it }) { entry ->
                    SelectableListItem(entry, onSelect)
                }
                Unit
            }

            4 -> {
                val scope = p1 as LazyListScope
                val entries = (capture1 as MutableState<List<NotificationContent>>).value
                val viewModel = capture2 as NotificationHistoryViewModel
                // Rows are keyed by the entity id, which keeps each row's state tied to its entry
                // when entries are added or removed.
                scope.items(entries, key = { it.id }) { entry ->
                    NotificationHistoryItem(entry, viewModel)
                }
                Unit
            }

            5 -> {
                val scope = p1 as DisposableEffectScope
                // Adapter tag 1 reloads permissions on each resume. Tag 6 below uses adapter tag
                // 2, which moves to the next page on each resume instead.
                val observer = LifecycleObserverAdapter(1, capture2 as PermissionsViewModel)
                val owner = capture1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                scope.onDispose { owner.lifecycle.removeObserver(observer) }
            }

            6 -> {
                val scope = p1 as DisposableEffectScope
                val observer = LifecycleObserverAdapter(2, capture2 as PermissionsViewModel)
                val owner = capture1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                scope.onDispose { owner.lifecycle.removeObserver(observer) }
            }

            // Tag 7, and any other.
            else -> {
                // This branch is the same as tag 4 except for the row composable: HistoryViewModel
                // is an alias for the same NotificationHistoryViewModel class, so the casts match.
                val scope = p1 as LazyListScope
                val entries = (capture1 as MutableState<List<NotificationContent>>).value
                val viewModel = capture2 as HistoryViewModel
                scope.items(entries, key = { it.id }) { entry ->
                    SuppressedHistoryItem(entry, viewModel)
                }
                Unit
            }
        }
    }
}
