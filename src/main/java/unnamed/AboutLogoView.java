/*
 * Builds the ABOUT page logo as a frame with an oval gradient background and a centred 96 dp note
 * image tinted with the palette's on-accent colour. The view is its own click listener, so each
 * tap bounces the view and then computes the given lazy value.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fensavio.airlyrics.R;

/**
 * The ABOUT page logo: the app's note on an accent disc. A tap bounces it and runs tapAction.
 */
public final class AboutLogoView extends FrameLayout implements android.view.View.OnClickListener {
    public final LazyValue tapAction;

    public AboutLogoView(SettingsUi ui, LazyValue tapAction) {
        super(ui);
        this.tapAction = tapAction;
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        // The two colours run from accentLight to accent in the GradientDrawable's default
        // top-to-bottom orientation.
        disc.setColors(new int[]{palette.accentLight, palette.accent});
        setBackground(disc);
        ImageView note = new ImageView(ui);
        note.setImageResource(R.drawable.ic_air_music_note);
        note.setColorFilter(palette.onAccent);
        note.setScaleType(ImageView.ScaleType.FIT_CENTER);
        note.setLayoutParams(new FrameLayout.LayoutParams(ui.dpToPx(96), ui.dpToPx(96), Gravity.CENTER));
        addView(note);
        setClickable(true);
        setContentDescription("AirLyrics");
        setOnClickListener(this);
    }

    @Override
    public final void onClick(android.view.View view) {
        LyricsUiHelpers.animateBounce(this);
        this.tapAction.compute();
    }
}
