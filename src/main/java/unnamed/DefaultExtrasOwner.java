/*
 * Implementers return the extras used each time one of their view models is created.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Supplies the CreationExtras that view models of this owner are created with.
 */
public interface DefaultExtrasOwner {
    CreationExtras getDefaultExtras();
}
