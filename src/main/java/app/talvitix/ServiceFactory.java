package app.talvitix;

import syletor.droid.service.TalviTixService;

// Lazily creates the service's helpers: kind 0 -> TalviTixLink, otherwise -> NsdDiscovery.
public final class ServiceFactory implements W2.a_2 {

    public final TalviTixService service;
    public final int kind;

    public ServiceFactory(TalviTixService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 yields NsdDiscovery. Each call builds a new object, so any
        // caching is up to the caller.
        switch (kind) {
            case 0: {
                TalviTixService liveRef = TalviTixService.instance;
                return new TalviTixLink(service);
            }
            default: {
                TalviTixService liveRef = TalviTixService.instance;
                return new NsdDiscovery(service);
            }
        }
    }
}
