package app.nav;

import P.b0_2;
import P.f0_2;

import Q1.F_2;

public final class ContentLambda implements W2.e_2 {
    public final F_2 navigator;
    public final String route;
    public final f0_2 listState;
    public final b0_2 pagerState;
    public final f0_2 headerState;
    public final f0_2 drawerState;

    public ContentLambda(F_2 navigator, String route, f0_2 listState, b0_2 pagerState, f0_2 headerState, f0_2 drawerState) {
        this.navigator = navigator;
        this.route = route;
        this.listState = listState;
        this.pagerState = pagerState;
        this.headerState = headerState;
        this.drawerState = drawerState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        P.p_2 composer = (P.p_2) composerObj;
        // When the low two bits of the changed value equal 2 and composer.x() is true, the content
        // is skipped.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            composer.Q(199256690);
            boolean navigatorChanged = composer.h(this.navigator);
            Object cached = composer.G();
            // The NavDestinations builder is rebuilt only when the navigator changed or nothing is
            // cached yet. A change to the other states alone reuses the old builder.
            if (navigatorChanged || cached == P.l_2.a) {
                W2.c_2 created = new NavDestinations(this.navigator, this.listState, this.pagerState, this.headerState, this.drawerState);
                composer.a0(created);
                cached = created;
            }
            W2.c_2 builder = (W2.c_2) cached;
            composer.p(false);
            String route = this.route;
            // The same navigator is used both for the cache check and for this call, so the
            // builder always matches the host it is given to.
            Q.p_2.i(this.navigator, route, null, null, null, null, null, null, null, null, builder, composer, 0, 0);
        }
        return K2.o_2.a;
    }
}
