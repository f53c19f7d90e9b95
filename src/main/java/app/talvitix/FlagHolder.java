package app.talvitix;

// Single boolean state flow, initially false.
public abstract class FlagHolder {

    public static final j3.d0_2 flag = j3.P_2.c(Boolean.FALSE);

    /**
     * The same flow object, not a copy, so writes through either name are shared.
     */
    public static final j3.d0_2 flagAlias = flag;
}
