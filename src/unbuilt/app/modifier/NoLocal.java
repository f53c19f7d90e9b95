/*
 * A LocalMap with no entries: contains always returns false, and get always throws
 * IllegalStateException.
 */
package app.modifier;

import localmap.LocalMap;

public final class NoLocal extends LocalMap {
    public final static NoLocal instance = new NoLocal();

    @Override
    public final boolean contains(FunctionHolder key) {
        return false;
    }

    @Override
    public final Object get(FunctionHolder key) {
        throw new IllegalStateException("");
    }
}
