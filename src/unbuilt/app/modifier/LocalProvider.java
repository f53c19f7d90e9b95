package app.modifier;

import nodes.LayoutBase;

/**
 * collectConsumers records a ModifierLocalNode only when its element implements this interface.
 */
public interface LocalProvider extends LayoutBase {
    void provideTo(ModifierLocalReadScope local);
}
