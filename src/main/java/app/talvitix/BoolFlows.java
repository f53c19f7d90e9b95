package app.talvitix;

// Shared boolean state flow, initially false.
public abstract class BoolFlows {

    public static final j3.d0_2 falseFlow = j3.P_2.c(Boolean.FALSE);

    /**
     * The same flow object, not a copy, so writes through either name are shared.
     */
    public static final j3.d0_2 falseFlowAlias = falseFlow;
}
