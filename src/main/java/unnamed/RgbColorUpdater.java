/*
 * Runs one color update when computed. With no color it opens the RGB section. Otherwise it writes
 * the color's red, green and blue into shared counters, then refreshes the sliders and the preview
 * from them. The counters, sliders, labels and lists belong to the wider color picker and are only
 * written to or passed on here.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a picked color to the RGB sliders and preview, or opens the RGB panel when no color is given.
 */
public final class RgbColorUpdater implements LazyValue {
    public final Counter alpha;

    public final ArrayList items;
    public final List entries;
    /**
     * A null value selects the open-panel path; otherwise the value is read as an ARGB int by the
     * Color helpers.
     */
    public final Integer color;

    /**
     * Set to true when the panel is opened, together with the hide label.
     */
    public final FlagHolder hideRgbState;

    public final ValuePair redInput;
    public final ValuePair greenInput;
    public final ValuePair blueInput;
    public final ValuePair alphaInput;
    /**
     * Passed to the preview update together with colorTarget, the listener and both lists.
     */
    public final TextView valueLabel;
    public final ItemMapper listener;

    public final LinearLayout rgbPanel;
    public final TextView toggleLabel;
    public final Counter red;
    public final Counter green;
    public final Counter blue;

    public final SettingsUi ui;
    public final String colorTarget;

    public RgbColorUpdater(
            Integer color,
            FlagHolder rgbAutoUpdate,
            LinearLayout rgbSectionContainer,
            TextView rgbSectionLabel,
            Counter redHolder,
            Counter greenHolder,
            Counter blueHolder,
            ValuePair redSlider,
            ValuePair greenSlider,
            ValuePair blueSlider,
            ValuePair alphaSlider,
            SettingsUi ui,
            Counter alphaHolder,
            TextView alphaLabel,
            String savedColor,
            ItemMapper updateCallback,
            ArrayList updateActions,
            List colorOptions) {
        this.color = color;
        this.hideRgbState = rgbAutoUpdate;
        this.rgbPanel = rgbSectionContainer;
        this.toggleLabel = rgbSectionLabel;
        this.red = redHolder;
        this.green = greenHolder;
        this.blue = blueHolder;
        this.redInput = redSlider;
        this.greenInput = greenSlider;
        this.blueInput = blueSlider;
        this.alphaInput = alphaSlider;
        this.ui = ui;
        this.alpha = alphaHolder;
        this.valueLabel = alphaLabel;
        this.colorTarget = savedColor;
        this.listener = updateCallback;
        this.items = updateActions;
        this.entries= colorOptions;
    }

    @Override
    public final Object compute() {
        if (color == null) {
            hideRgbState.enabled = true;
            rgbPanel.setVisibility(View.VISIBLE);
            toggleLabel.setText(R.string.ui_hide_rgb);
        } else {
            // Only red, green and blue are taken from the color; its alpha is not read, so the
            // alpha counter keeps its value. Example: 0xFF336699 gives r 51, g 102 and b 153.
            int r = Color.red(color);
            red.element = r;
            int g = Color.green(color);
            green.element = g;
            int b = Color.blue(color);
            blue.element = b;
            ValuePair ah = redInput;
            ValuePair gh = greenInput;
            ValuePair bh = blueInput;
            ValuePair ch = alphaInput;
            SettingsUi saved = ui;
            Counter alph = alpha;
            // The sliders are updated only after all three counters are written, and then the
            // preview is updated with its final flag set to true.
            FloatingLyricsUtils.updateColorSliders(ah, red, gh, green, bh, blue, ch, saved, alph);
            FloatingLyricsUtils.updateColorPreview(
                    valueLabel, saved, colorTarget, listener, alph, red, green, blue, items, entries, true);
        }
        return ProfileOpCodes.typeTen;
    }
}
