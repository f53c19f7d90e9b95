package app.talvitix

/**
 * Access-ordered LinkedHashMap that evicts its eldest entry once it holds more
 * entries than the owning [SyncConfig] allows. [capacity] is
 * only the map's initial capacity.
 */
internal class LruMap<K : Any, V : Any>(
    capacity: Int,
    private val config: Any?,
) : LinkedHashMap<K, V>(capacity, 0.75f, true) {
    /**
     * Access order means gets refresh recency; this runs after each insert and evicts at most one
     * entry.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean = when (config) {
        is SyncConfig -> size > config.capacity
        else -> size > (config as SyncConfig).capacity
    }
}
