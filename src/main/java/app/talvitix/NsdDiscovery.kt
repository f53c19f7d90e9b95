/*
 * Searches the local network over DNS-SD for the "_notim8clip._tcp." service until timeoutMs runs
 * out, and returns each service it could resolve to a port, a name and a host address. The
 * discovery listener fills a concurrent map keyed by service name as services are found or lost. A
 * polling loop takes a snapshot of that map every 500 ms and resolves the entries that are not yet
 * in the results. Resolves run one at a time under a mutex, and each waits on a
 * CompletableDeferred that ResolveCallback completes. The finally block stops discovery however
 * the loop ends.
 */
package app.talvitix

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

class NsdDiscovery(context: Context) {
  private val nsdManager: NsdManager = context.applicationContext.getSystemService(NsdManager::class.java)!!
  // Serializes resolve requests; NsdManager handles one resolve at a time.
  private val resolveLock = Mutex()

  @Suppress("DEPRECATION")
  suspend fun discover(timeoutMs: Long): List<DiscoveredDevice> {
    // The listener callbacks write this map while the polling loop reads it, so the two sides must
    // not share a plain map.
    val discovered = ConcurrentHashMap<String, NsdServiceInfo>()
    val results = LinkedHashMap<String, DiscoveredDevice>()

    val discoveryListener = object : NsdManager.DiscoveryListener {
      override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.w("TalviTixDiscovery", "onStartDiscoveryFailed errorCode=$errorCode")
      }

      override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.w("TalviTixDiscovery", "onStopDiscoveryFailed errorCode=$errorCode")
      }

      override fun onDiscoveryStarted(serviceType: String) {
      }

      override fun onDiscoveryStopped(serviceType: String) {
      }

      override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        discovered[serviceInfo.serviceName] = serviceInfo
      }

      override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        discovered.remove(serviceInfo.serviceName)
      }
    }

    try {
      nsdManager.discoverServices("_notim8clip._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
      // The while loop never ends by itself; the timeout cancels it, the null result is discarded,
      // and the devices resolved so far are returned.
      withTimeoutOrNull(timeoutMs) {
        while (true) {
          for (entry in discovered.values.toList()) {
            // Services already in the results are not resolved again, while ones that failed or
            // timed out are retried on the next pass.
            if (entry.serviceName in results) continue
            try {
              val resolved = resolveService(entry) ?: continue
              results[resolved.name] = resolved
            } catch (e: CancellationException) {
              // Rethrown so that the timeout above, and any cancellation from the caller, end the
              // loop instead of being logged as a failed resolve.
              throw e
            } catch (t: Throwable) {
              Log.w("TalviTixDiscovery", "resolve failed for ${entry.serviceName}", t)
            }
          }
          delay(500L)
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (t: Throwable) {
      Log.w("TalviTixDiscovery", "discovery error", t)
    } finally {
      // stopServiceDiscovery throws if the listener was never registered, for example when
      // discoverServices itself failed.
      runCatching {
        nsdManager.stopServiceDiscovery(discoveryListener)
      }
    }
    return results.values.toList()
  }

  @Suppress("DEPRECATION")
  private suspend fun resolveService(serviceInfo: NsdServiceInfo): DiscoveredDevice? {
    resolveLock.withLock {
      val result = CompletableDeferred<DiscoveredDevice?>()
      // Each request gets a new listener, because NsdManager refuses a listener that is still in
      // use.
      val listener = ResolveCallback(result)
      try {
        nsdManager.resolveService(serviceInfo, listener)
      } catch (t: Throwable) {
        return null
      }
      // Waits at most 3 s; on timeout the result is null, and withLock still releases the mutex so
      // the next service can be resolved.
      return withTimeoutOrNull(3_000L) { result.await() }
    }
  }
}
