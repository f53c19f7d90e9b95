package app.onboarding;

public abstract class DefaultStyles {
    /**
     * Built once when the class loads, around SetupItemLambda.DEFAULT.
     */
    public static final X.a_2 defaultStyle = new X.a_2(-10230037, SetupItemLambda.DEFAULT, false);
}
