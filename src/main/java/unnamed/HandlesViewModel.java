/*
 * The map is insertion-ordered, so HandlesProvider saves handles in the order their view models
 * were first added.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Kept in an owner's ViewModelStore: the saved-state handles of that owner's view models, by the
 * view model's key, so a handle outlives configuration changes together with its view model.
 */
public final class HandlesViewModel extends ViewModel {
    public final LinkedHashMap handles = new LinkedHashMap();
}
