package app.talvitix

/** A computer found on the network: its DNS-SD service name, address and port. */
data class DiscoveredDevice(val port: Int, val name: String, val host: String)
