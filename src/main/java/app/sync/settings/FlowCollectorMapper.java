/*
 * Wraps a preferences data flow in a Flow whose collection goes through an IndexedCollector, with
 * the integer kind choosing the index. Nothing is read at construction. collect subscribes to
 * upstream only when a consumer collects, and it wraps the downstream collector in a fresh
 * IndexedCollector on every call. SettingsRepository builds one instance per exposed flow, all
 * over the same store data, so the kind is what tells those flows apart.
 */
package app.sync.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorMapper implements Flow {

    /**
     * Selector fixed at construction, and not itself the index. Kinds 0 to 8 and 12 to 17 pass
     * through unchanged, 9, 10 and 11 are rotated, and any other value, negative or above 17,
     * falls to index 19.
     */
    public final int kind;

    /**
     * Source flow, collected anew on each collect call; SettingsRepository passes the settings
     * store's data flow.
     */
    public final Flow upstream;

    public FlowCollectorMapper(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    // Wraps the collector in an IndexedCollector whose index depends on kind.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Worked mapping: notiFlow is built with kind 9 and collects with index 10, dndFlow uses
        // kind 10 and gets index 11, and kind 11 gets 9. No kind produces index 18.
        switch (this.kind) {
            case 0: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 0), continuation);
                // When upstream.collect suspends, the COROUTINE_SUSPENDED marker must travel back
                // unchanged so the caller suspends too. Any other return means collection has
                // ended, and it is reported as Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 2), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 3: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 3), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 4: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 4), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 5: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 5), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 6: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 6), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 7: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 7), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 8: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 8), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 9: {
                // Kind 9 maps to index 10 and kind 10 below maps to 11. Changing either one
                // retargets notiFlow or dndFlow in SettingsRepository.
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 10), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 10: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 11), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 11: {
                // Kind 11 uses index 9. This is the index pairedPinFlow is collected with.
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 9), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 12: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 12), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 13: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 13), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 14: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 14), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 15: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 15), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 16: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 16), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 17: {
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 17), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                // Fallback for any kind outside 0 to 17, for example -1 or 18, both of which
                // collect with index 19.
                Object result = this.upstream.collect(new IndexedCollector(flowCollector, 19), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
