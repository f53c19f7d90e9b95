/*
 * A LocalMap holding one entry: contains compares the key by reference with that entry's key, and
 * get fails for any other key.
 */
package app.modifier;

import check.Checks;

import localmap.LocalMap;

public final class KeyedLocal extends LocalMap {

    public LocalEntry local;

    @Override
    public final boolean contains(FunctionHolder key) {
        return key == this.local.getKey();
    }

    @Override
    public final Object get(FunctionHolder key) {
        if (key != this.local.getKey()) {
            Checks.fail("Check failed.");
            throw null;
        }
        return this.local.getValue();
    }
}
