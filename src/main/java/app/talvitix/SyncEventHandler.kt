/*
 * SyncEventHandler is one function object that picks a behaviour by its integer kind, casting both
 * the argument and the target to whatever that kind expects, so a wrong pairing throws
 * ClassCastException. Kind 0 handles sync events for TalviTixService. It applies clips on the main
 * thread and posts incoming notifications on a local channel. It launches pairing removal, rules
 * sending and received-acknowledgement work in the service scope. Kinds 1 to 5 bridge activity
 * results, a ringtone choice and permission refreshes. Kind 8 hands a LongSparseArray to
 * RuleDaoImpl, and any other value, including 6 and 7, hands it to SuppressDaoImpl. Every branch
 * returns Unit.
 */
package app.talvitix

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.collection.LongSparseArray
import androidx.core.app.NotificationCompat
import app.data.dao.RuleDaoImpl
import app.onboarding.PermissionsViewModel
import app.rule.RuleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import suppress.SuppressDaoImpl
import syletor.droid.R
import syletor.droid.service.TalviTixService
import syletor.droid.ui.MainActivity

// Each kind is an independent callback bound to its own target.
class SyncEventHandler(kind: Int, target: Any?) : (Any?) -> Any? {
  val kind = kind
  val target = target


  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val incoming = p1 as SyncEvent
        val service = target as TalviTixService
        val scope = service.scope
        when (incoming) {
          is Hello -> {
          }

          is Clip -> {
            val msg = incoming.msg
            // The clip is applied on the main dispatcher, whatever thread delivered the event.
            scope.launch(Dispatchers.Main) { service.applyIncomingClip(msg) }
          }

          is Noti -> {
            val nm = service.getSystemService(NotificationManager::class.java)!!
            val m = incoming.msg
            // The channel is created only when the first incoming notification arrives, and later
            // events reuse it.
            if (nm.getNotificationChannel("noti_sync_inbound") == null) {
              val ch = NotificationChannel("noti_sync_inbound",
                service.getString(R.string.inbound_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
              ch.description = service.getString(R.string.inbound_channel_description)
              nm.createNotificationChannel(ch)
            }
            val pi = PendingIntent.getActivity(service, 0, Intent(service, MainActivity::class.java),
              PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val appLabel = m.appLabel
            val rawTitle = m.title
            // The title prefers the sent title, then the app label, then a fixed string: a null
            // title with appLabel "Mail" gives "Mail", and both blank gives the fallback string.
            val label = when {
              !rawTitle.isNullOrBlank() -> rawTitle
              !appLabel.isBlank() -> appLabel
              else -> service.getString(R.string.inbound_notification_fallback_title)
            }
            // A blank body falls back to the app label, so the text is empty when both are blank.
            val text = m.body.takeIf { !it.isBlank() } ?: appLabel
            // A Base64 error is logged and gives null, and bytes that are not an image also give
            // null, so either case falls back to BigTextStyle.
            val pic = m.bigPictureJpeg?.let {
              runCatching {
                val bytes = Base64.decode(it, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
              }.onFailure { t ->
                Log.w("NotiSyncNotif", "picture decode failed", t)
              }.getOrNull()
            }
            val n = NotificationCompat.Builder(service, "noti_sync_inbound").apply {
              setSmallIcon(R.drawable.ic_stat_sync)
              setContentTitle(label)
              setContentText(text)
              // A blank app label becomes null, so no subtext is shown.
              setSubText(appLabel.takeIf { !it.isBlank() })
              setWhen(m.ts)
              setShowWhen(true)
              setAutoCancel(true)
              setContentIntent(pi)
              if (pic != null) {
                setLargeIcon(pic)
                // Clearing the big large icon keeps the picture from appearing twice when the
                // notification is expanded.
                val style = NotificationCompat.BigPictureStyle().bigPicture(pic).bigLargeIcon(null as Bitmap?).setSummaryText(text)
                setStyle(style)
              } else {
                setStyle(NotificationCompat.BigTextStyle().bigText(text))
              }
            }.build()
            // The fixed tag plus key.hashCode() as the id means a later message with the same key
            // replaces the earlier notification; different keys with equal hash codes also replace
            // each other.
            nm.notify("noti_sync_inbound", m.key.hashCode(), n)
            scope.launch { service.onNotiPosted(m) }
          }

          is ClipReceived -> {
            scope.launch { service.onClipReceived() }
          }

          NotiReceived -> {
          }

          // The computer asked to unpair: forget the pairing and stop, without telling it back.
          UnpairEvent -> {
            // The pairing is forgotten before the disconnect, and the disconnect runs on the main
            // thread.
            scope.launch {
              service.forgetPairing()
              withContext(Dispatchers.Main) { service.disconnect(sendUnpair = false) }
            }
          }

          RulesRequestEvent -> {
            scope.launch { rulesDataSender(service) }
          }
        }
        return Unit
      }

      1 -> {
        val sender = p1 as IntentSender
        // Kind 1 wraps the IntentSender in a request and starts it through the target launcher.
        val request = IntentSenderRequest.Builder(sender).build()
        @Suppress("UNCHECKED_CAST")
        (target as ActivityResultLauncher<IntentSenderRequest>).launch(request)
        return Unit
      }

      2 -> {
        val uri = p1 as String?
        val viewModel = target as RuleViewModel
        // Kind 2: a null URI leaves the state untouched; otherwise the sound URI and its title are
        // replaced in a single copy.
        if (uri != null) {
          val uiState = viewModel.uiState
          uiState.value = uiState.value.copy(soundUri = uri, soundTitle = viewModel.getRingtoneTitle(uri))
        }
        return Unit
      }

      3 -> {
        val result = p1 as ActivityResult
        // Other result codes than RESULT_OK never invoke the callback.
        if (result.resultCode == Activity.RESULT_OK) {
          @Suppress("UNCHECKED_CAST")
          val callback = target as (String?) -> Unit
          val data = result.data
          if (data == null) {
            callback(null)
          } else {
            // From API 33 the typed getParcelableExtra is used; a missing extra gives null, which
            // is passed on just like missing data.
            val uri = if (Build.VERSION.SDK_INT >= 33) {
              data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI", Uri::class.java)
            } else {
              @Suppress("DEPRECATION")
              data.getParcelableExtra<Uri>("android.intent.extra.ringtone.PICKED_URI")
            }
            callback(uri?.toString())
          }
        }
        return Unit
      }

      4 -> {
        (target as PermissionsViewModel).refreshPermissions()
        return Unit
      }

      5 -> {
        (target as PermissionsViewModel).refreshPermissions()
        return Unit
      }

      8 -> {
        (target as RuleDaoImpl).attachKeywords(p1 as LongSparseArray<*>)
        return Unit
      }

      else -> {
        (target as SuppressDaoImpl).attachKeywords(p1 as LongSparseArray<*>)
        return Unit
      }
    }
  }
}
