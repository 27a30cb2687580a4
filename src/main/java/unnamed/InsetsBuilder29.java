/*
 * Each instance owns one platform builder, created along with the object. build converts that
 * builder's result through WindowInsetsCompat.toCompat with a null view.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * API 29 and up: builds platform insets through WindowInsets.Builder.
 */
public class InsetsBuilder29 extends InsetsBuilder {
    public final WindowInsets.Builder platformBuilder = new WindowInsets.Builder();

    @Override
    public WindowInsetsCompat build() {
        return WindowInsetsCompat.toCompat(platformBuilder.build(), null);
    }
}
