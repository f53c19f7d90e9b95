package app.talvitix;

import syletor.droid.service.TalviTixService;

// Disconnects the service.
public final class DisconnectLambda extends Q2.j_2 implements W2.e_2 {

    public final TalviTixService service;

    public DisconnectLambda(TalviTixService service, O2.d_2 completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final O2.d_2 create(Object value, O2.d_2 completion) {
        return new DisconnectLambda(service, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        DisconnectLambda lambda = (DisconnectLambda) create((g3.w_2) value, (O2.d_2) value2);
        K2.o_2 unit = K2.o_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Y2.a_2.i0(result);
        TalviTixService liveRef = TalviTixService.instance;
        service.disconnect();
        return K2.o_2.a;
    }
}
