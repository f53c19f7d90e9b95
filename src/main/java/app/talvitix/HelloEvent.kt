/*
 * Hello is a sync event that carries only a name, and SyncEventHandler ignores it.
 */
package app.talvitix

data class Hello(val name: String) : SyncEvent()
