/*
 * Listens to one SeekBar. Every change updates the slider's value label. Only a change made by the
 * user goes further: it passes the progress to onProgressChanged and then rebuilds the colour
 * summary and preset chips from the four channel counters. The preview step reports the resulting
 * colour through onColorChanged.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel slider of the colour picker: relabels the slider, and on a user change stores the
 * channel (onProgressChanged) and refreshes the summary and the preset chips, which reports the
 * new colour through onColorChanged.
 */
public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView valueLabel;
    public final SettingsUi ui;
    public final String label;
    public final ItemMapper onProgressChanged;
    public final TextView summaryView;
    public final String colorTitle;
    public final ItemMapper onColorChanged;
    public final Counter alpha;
    public final Counter red;
    public final Counter green;
    public final Counter blue;
    public final ArrayList previews;
    public final List presets;

    public SliderChangeListener(TextView valueLabel, SettingsUi ui, String label, ItemMapper onProgressChanged, TextView summaryView, String colorTitle, ItemMapper onColorChanged, Counter alpha, Counter red, Counter green, Counter blue, ArrayList previews, List presets) {
        this.valueLabel = valueLabel;
        this.ui = ui;
        this.label = label;
        this.onProgressChanged = onProgressChanged;
        this.summaryView = summaryView;
        this.colorTitle = colorTitle;
        this.onColorChanged = onColorChanged;
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.previews = previews;
        this.presets = presets;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is updated before the fromUser check, so it also follows programmatic moves.
        this.valueLabel.setText(this.ui.getString(R.string.floating_slider_value, this.label, Integer.valueOf(progress)));
        // Programmatic moves (a preset chip syncing the sliders) report nothing.
        if (fromUser) {
            this.onProgressChanged.map(progress);
            // The preview is rebuilt after onProgressChanged.map, once per user step, from the
            // alpha, red, green and blue counters.
            FloatingLyricsUtils.updateColorPreview(this.summaryView, this.ui, this.colorTitle, this.onColorChanged, this.alpha, this.red, this.green, this.blue, this.previews, this.presets, true);
        }
    }

    /**
     * Changes are applied live in onProgressChanged, so starting and stopping a touch need no
     * work.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
