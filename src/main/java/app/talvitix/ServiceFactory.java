/*
 * Zero-argument factory holding a service and a selector; each invoke constructs a new helper
 * bound to that service.
 */
package app.talvitix;

import kotlin.jvm.functions.Function0;

import syletor.droid.service.TalviTixService;

// Lazily creates the service's helpers: kind 0 -> StatusNotifier, otherwise -> NsdDiscovery.
public final class ServiceFactory implements Function0<Object> {

    public final TalviTixService service;
    public final int kind;

    public ServiceFactory(TalviTixService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, including negative values, falls through to NsdDiscovery.
        switch (kind) {
            case 0: {
                return new StatusNotifier(service);
            }
            default: {
                return new NsdDiscovery(service);
            }
        }
    }
}
