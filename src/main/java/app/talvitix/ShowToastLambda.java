package app.talvitix;

import android.widget.Toast;

import syletor.droid.service.TalviTixService;

// Shows a short toast from the service.
public final class ShowToastLambda extends Q2.j_2 implements W2.e_2 {

    public final TalviTixService service;

    public ShowToastLambda(TalviTixService service, O2.d_2 completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final O2.d_2 create(Object value, O2.d_2 completion) {
        return new ShowToastLambda(service, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        ShowToastLambda lambda = (ShowToastLambda) create((g3.w_2) value, (O2.d_2) value2);
        K2.o_2 unit = K2.o_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Y2.a_2.i0(result);
        // Duration 0 is Toast.LENGTH_SHORT. Toast needs a thread with a prepared Looper, normally
        // the main thread.
        Toast.makeText(service, 2131689578, 0).show();
        return K2.o_2.a;
    }
}
