package app.onboarding;

/**
 * Holds one status row's icon, texts, flags and click handler, and hands them to L2.n_2.g on each
 * invoke.
 */
public final class TextLambda implements W2.e_2 {
    public final boolean enabled;
    public final int iconRes;
    public final W2.a_2 onClick;
    public final o0.e_2 statusIconVector;
    public final String statusText;
    public final boolean statusVisible;
    public final int titleRes;
    public final int changed;

    /**
     * titleRes and iconRes are both ints, so swapping them still compiles. Their order must match
     * L2.n_2.g.
     */
    public TextLambda(o0.e_2 statusIconVector, int titleRes, int iconRes, boolean enabled, boolean statusVisible, String statusText, W2.a_2 onClick, int changed) {
        this.statusIconVector = statusIconVector;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.statusVisible = statusVisible;
        this.statusText = statusText;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).getClass();
        int flags = P.d_2.V(this.changed | 1);
        o0.e_2 icon = this.statusIconVector;
        String value = this.statusText;
        W2.a_2 click = this.onClick;
        L2.n_2.g(icon, this.titleRes, this.iconRes, this.enabled, this.statusVisible, value, click, composer, flags);
        return K2.o_2.a;
    }
}
