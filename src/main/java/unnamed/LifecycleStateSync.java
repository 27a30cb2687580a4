/*
 * Brings one observer's lifecycle state into line with the registry's state, dispatching one event
 * per loop pass in the direction fixed at construction. Each map call receives a Map.Entry whose
 * key is the observer's owner and whose value is its dispatcher. The loop stops early when the
 * registry raises newEventOccurred or the owner is no longer in the observer map's store. While
 * each event is dispatched, the registry's eventList holds one extra state, pushed just before the
 * dispatch and popped just after it.
 */
package unnamed;

import java.util.Map;

/**
 * Direction 0 moves an observer's state down and any other value moves it up. Both return
 * ProfileOpCodes.typeTen when the loop ends, or null after reporting a state with no event.
 */
public final class LifecycleStateSync implements ItemMapper {
    public final byte direction;
    public final LifecycleRegistry syncState;
    public final LoProvider owner;

    public LifecycleStateSync(LifecycleRegistry lifecycleRegistry, LoProvider loProvider, byte b) {
        this.direction = b;
        this.syncState = lifecycleRegistry;
        this.owner = loProvider;
    }

    @Override
    public final Object map(Object n) {
        byte b = this.direction;
        LoProvider loProvider = this.owner;
        LifecycleRegistry lifecycleRegistry = this.syncState;
        LifecycleEvent event;
        switch (b) {
            case 0:
                // Steps the observer's state down until it reaches the registry's state
                Map.Entry it = (Map.Entry)n;
                it.getClass();
                LifecycleOwner owner = (LifecycleOwner)it.getKey();
                LifecycleDispatcher dispatcher = (LifecycleDispatcher)it.getValue();
                // The three conditions are checked again after every dispatch, so a change made
                // during a dispatch to the registry's state, its flag or its observer map ends the
                // loop at the next check.
                while (dispatcher.currentState.compareTo(lifecycleRegistry.state) > 0 
                    && !lifecycleRegistry.newEventOccurred && ((KeyedStore) lifecycleRegistry.observerMap.store).contains(owner)) {

                    LifecycleState downState = dispatcher.currentState;
                    LifecycleEvent.Companion.getClass();
                    downState.getClass();
                    // Ordinals 2, 3 and 4 give ON_DESTROY, ON_STOP and ON_PAUSE; for example, a
                    // dispatcher at ordinal 4 receives ON_PAUSE. Any other ordinal has no downward
                    // event.
                    switch (downState.ordinal()) {
                        case 2:
                            event = LifecycleEvent.ON_DESTROY;
                            break;
                        case 3:
                            event = LifecycleEvent.ON_STOP;
                            break;
                        case 4:
                            event = LifecycleEvent.ON_PAUSE;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    if (event == null) {
                        ErrorLog.report(dispatcher.currentState, "no event down from ");
                        return null;
                    }
                    // Moving down pushes the event's target state, not the current state, and pops
                    // it right after the dispatch.
                    lifecycleRegistry.eventList.add(event.getTargetState());
                    dispatcher.dispatchEvent(loProvider, event);
                    Iterables.removeLast(lifecycleRegistry.eventList);
                }
                return ProfileOpCodes.typeTen;
            default:
                // Steps the observer's state up until it reaches the registry's state
                Map.Entry it2 = (Map.Entry)n;
                it2.getClass();
                LifecycleOwner owner2 = (LifecycleOwner)it2.getKey();
                LifecycleDispatcher dispatcher2 = (LifecycleDispatcher)it2.getValue();
                while (dispatcher2.currentState.compareTo(lifecycleRegistry.state) < 0 
                    && !lifecycleRegistry.newEventOccurred && ((KeyedStore) lifecycleRegistry.observerMap.store).contains(owner2)) {

                    // Moving up pushes the current state before the event is chosen, so the early
                    // null return leaves this entry on the list.
                    lifecycleRegistry.eventList.add(dispatcher2.currentState);
                    LifecycleState upState = dispatcher2.currentState;
                    LifecycleEvent.Companion.getClass();
                    upState.getClass();
                    // Ordinals 1, 2 and 3 give ON_CREATE, ON_START and ON_RESUME; for example, a
                    // dispatcher at ordinal 2 receives ON_START.
                    switch (upState.ordinal()) {
                        case 1:
                            event = LifecycleEvent.ON_CREATE;
                            break;
                        case 2:
                            event = LifecycleEvent.ON_START;
                            break;
                        case 3:
                            event = LifecycleEvent.ON_RESUME;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    if (event == null) {
                        ErrorLog.report(dispatcher2.currentState, "no event up from ");
                        return null;
                    }
                    dispatcher2.dispatchEvent(loProvider, event);
                    Iterables.removeLast(lifecycleRegistry.eventList);
                }
                return ProfileOpCodes.typeTen;
        }
    }
}
