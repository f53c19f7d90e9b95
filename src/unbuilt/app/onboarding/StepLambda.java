package app.onboarding;

/**
 * Replays a step's captured index, flags and callbacks into L2.n_2.j, with bit 0 of changed set.
 */
public final class StepLambda implements W2.e_2 {
    public final int changed;
    public final boolean currentRequired;
    public final boolean currentUnavailable;
    public final W2.a_2 onBack;
    public final W2.a_2 onDone;
    public final W2.a_2 onNext;
    public final int stepIndex;

    /**
     * The argument order mirrors L2.n_2.j: index, three flags, then back, next and done.
     */
    public StepLambda(int stepIndex, boolean currentRequired, boolean currentUnavailable, boolean enabled, W2.a_2 onBack, W2.a_2 onNext, W2.a_2 onDone, int changed) {
        this.stepIndex = stepIndex;
        this.currentRequired = currentRequired;
        this.currentUnavailable = currentUnavailable;
        this.enabled = enabled;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onDone = onDone;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).getClass();
        int flags = P.d_2.V(this.changed | 1);
        W2.a_2 next = this.onNext;
        W2.a_2 done = this.onDone;
        L2.n_2.j(this.stepIndex, this.currentRequired, this.currentUnavailable, this.enabled, this.onBack, next, done, composer, flags);
        return K2.o_2.a;
    }

    /**
     * Declared after invoke, but final and assigned in the constructor like the other fields.
     */
    public final boolean enabled;
}
