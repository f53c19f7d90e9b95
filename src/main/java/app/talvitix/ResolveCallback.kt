/*
 * Turns NsdManager resolve callbacks into the result of a CompletableDeferred: a failure, or a
 * resolved service with no host address, gives null, and success gives the port, the service name
 * and the host address text.
 */
package app.talvitix

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.CompletableDeferred

@Suppress("DEPRECATION")
class ResolveCallback(private val result: CompletableDeferred<DiscoveredDevice?>) : NsdManager.ResolveListener {
  override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
    result.complete(null)
  }

  override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
    val host = serviceInfo.host?.hostAddress ?: run {
      result.complete(null)
      return
    }
    result.complete(DiscoveredDevice(serviceInfo.port, serviceInfo.serviceName, host))
  }
}
