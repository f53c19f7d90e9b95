/*
 * Creates CreationExtras holding every entry of initialExtras, Empty by default.
 */
package lifecycle.viewmodel

public class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }
}
