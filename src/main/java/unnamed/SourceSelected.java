/*
 * Value object for one service command. Equality and hashing go by packageName alone, and toIntent
 * delegates building the intent to OverlayCommand.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Service command: follow the player with this package from now on.
 */
public final class SourceSelected extends Coroutines {
    public final String packageName;

    public SourceSelected(String packageName) {
        // Calling getClass on a null name throws NullPointerException, so a null package is
        // rejected at construction.
        packageName.getClass();
        this.packageName = packageName;
    }

    @Override
    public Intent toIntent(Context context) {
        return OverlayCommand.sourceSelectedIntent(context, this.packageName);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SourceSelected && this.packageName.equals(((SourceSelected) other).packageName);
    }

    @Override
    public final int hashCode() {
        return this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        return "SourceSelected(packageName=" + this.packageName + ")";
    }
}
