package app.talvitix

// Kinds 6 and 7 of SyncEventHandler, cut from src/main/java/app/talvitix/SyncEventHandler.kt: the
// element and entry toString lambdas of kotlin-stdlib's AbstractCollection and AbstractMap.

      6 -> {
        val obj = p1
        // The identity check stops a collection that contains itself from recursing endlessly in
        // toString.
        return if ((obj === target)) {
          "(this Collection)"
        } else {
          obj.toString()
        }
      }

      7 -> {
        val entry = p1 as Map.Entry<*, *>
        val key = entry.key
        // The same identity check applies to both key and value, so a map containing itself prints
        // a placeholder instead of recursing.
        val str = if ((key === target)) {
          "(this Map)"
        } else {
          key.toString()
        }
        val value = entry.value
        val str2 = if ((value === target)) {
          "(this Map)"
        } else {
          value.toString()
        }
        return "$str=$str2"
      }

