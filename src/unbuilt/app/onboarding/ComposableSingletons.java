package app.onboarding;

/**
 * Each field pairs a fixed int key with one shared content lambda. All of them are created once,
 * when this class loads.
 */
public abstract class ComposableSingletons {
    public static final X.a_2 bodyLambda;
    public static final X.a_2 buttonLambda;
    public static final X.a_2 dialogLambda;
    public static final X.a_2 footerLambda;
    public static final X.a_2 iconLambda;
    public static final X.a_2 rowLambda;
    public static final X.a_2 switchLambda;
    public static final X.a_2 titleLambda;

    static {
        // iconLambda's content draws titleLambda, so those two entries are linked even though they
        // are separate fields.
        SetupContentLambda setupContentLambda = SetupContentLambda.TITLE;
        titleLambda = new X.a_2(-577464540, setupContentLambda, false);
        SetupContentLambda setupContentLambda2 = SetupContentLambda.ICON;
        iconLambda = new X.a_2(1913689440, setupContentLambda2, false);
        SetupItemLambda rowItem = SetupItemLambda.ROW;
        rowLambda = new X.a_2(101687087, rowItem, false);
        SetupContentLambda setupContentLambda3 = SetupContentLambda.BODY;
        bodyLambda = new X.a_2(1071185657, setupContentLambda3, false);
        SetupContentLambda setupContentLambda4 = SetupContentLambda.FOOTER;
        footerLambda = new X.a_2(1428824784, setupContentLambda4, false);
        SetupItemLambda switchItem = SetupItemLambda.SWITCH;
        switchLambda = new X.a_2(27561510, switchItem, false);
        SetupItemLambda buttonItem = SetupItemLambda.BUTTON;
        buttonLambda = new X.a_2(-1509098330, buttonItem, false);
        SetupItemLambda dialogItem = SetupItemLambda.DIALOG;
        dialogLambda = new X.a_2(912354084, dialogItem, false);
    }
}
