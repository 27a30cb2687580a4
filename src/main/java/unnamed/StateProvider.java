/*
 * The contract between a component and the saved-state registry that collects its bundles.
 */
package unnamed;

import android.os.Bundle;

/**
 * A component that contributes to its owner's saved state: saveState() returns what it wants back
 * after the process or activity is recreated.
 */
public interface StateProvider {
    Bundle saveState();
}
