/*
 * Builds WindowInsetsCompat through the platform WindowInsets.Builder. Each setter converts its
 * inset kind with toInsets and forwards it to the platform builder. build runs applyInsetTypes,
 * builds and wraps the platform insets, then copies the base class's per-type insets, bounding
 * rects and safe rects into the result's impl and sets its display cutout to null.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl30 extends InsetsBuilderBase {

    public final WindowInsets.Builder platformBuilder;

    public WindowInsetsBuilderImpl30() {
        platformBuilder = WindowInsetsBuilderApi.newBuilder();
    }

    public WindowInsetsBuilderImpl30(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets insetsObject = insets.toWindowInsets();
        // toWindowInsets may return null; the builder then starts empty instead of seeded from
        // existing insets.
        platformBuilder = insetsObject != null ? WindowInsetsBuilderApi.newBuilder(insetsObject)
                : WindowInsetsBuilderApi.newBuilder();
    }

    @Override
    public WindowInsetsCompat build() {
        // Runs before the platform build, so whatever it applies to the builder is included in the
        // result.
        applyInsetTypes();
        // Wrapped with no view, so nothing view-specific is attached.
        WindowInsetsCompat result = WindowInsetsCompat.toCompat(platformBuilder.build(), null);
        InsetsCompat[] typeInsetsMap = typeInsets;
        InsetsHolder insetsHolder = result.mImpl;
        insetsHolder.setInsetsArray(typeInsetsMap);
        insetsHolder.setDisplayCutout(null);
        insetsHolder.setBoundingRects(boundingRects);
        insetsHolder.setSafeRects(safeRects);
        return result;
    }

    @Override
    public void setStableInsets(InsetsCompat stableInsets) {
        WindowInsetsBuilderApi.setStableInsets(platformBuilder, stableInsets.toInsets());
    }

    @Override
    public void setSystemGestureInsets(InsetsCompat systemGestureInsets) {
        WindowInsetsBuilderApi.setSystemGestureInsets(platformBuilder, systemGestureInsets.toInsets());
    }

    @Override
    public void setTappableElementInsets(InsetsCompat tappableElementInsets) {
        WindowInsetsBuilderApi.setTappableElementInsets(platformBuilder, tappableElementInsets.toInsets());
    }

    @Override
    public void setSystemWindowInsets(InsetsCompat systemWindowInsets) {
        WindowInsetsBuilderApi.setSystemWindowInsets(platformBuilder, systemWindowInsets.toInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(InsetsCompat mandatorySystemGestureInsets) {
        WindowInsetsBuilderApi.setMandatorySystemGestureInsets(platformBuilder, mandatorySystemGestureInsets.toInsets());
    }
}
