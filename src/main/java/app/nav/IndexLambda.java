package app.nav;

import P.f0_2;

import java.util.List;

public final class IndexLambda implements W2.c_2 {
    public final int kind;
    public final f0_2 scrollState;

    public IndexLambda(f0_2 scrollState, int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object value) {
        // Every kind runs the same steps, so kind does not change behavior.
        switch (this.kind) {
            case 0: {
                // Unboxing throws NullPointerException if value is null. The index is passed on
                // unchecked.
                int index = (Integer) value;
                List items = NavigationHost.navItems;
                this.scrollState.g(index);
                return K2.o_2.a;
            }
            case 1: {
                int index = (Integer) value;
                List items = NavigationHost.navItems;
                this.scrollState.g(index);
                return K2.o_2.a;
            }
        }
        int index = (Integer) value;
        List items = NavigationHost.navItems;
        this.scrollState.g(index);
        return K2.o_2.a;
    }
}
