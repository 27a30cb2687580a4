/*
 * Rebuilds a list container from a page state each time map is called. It adds a now-playing card,
 * or a placeholder box when nothing is playing, then a card for each recent entry other than the
 * now-playing one. After those come an empty-state hint, a view-all footer row and, when enabled,
 * a refreshed status message. The shared SettingsUi builds the cards, and each card gets a
 * RecentLyricsSection carrying the same two click handlers, container and status view. Colours are
 * read from the UI's colour scheme on every render.
 */
package unnamed;

import android.view.Gravity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LyricsListRenderer implements ItemMapper {
  /**
   * When true, each render ends with a refreshed status message.
   */
  public final boolean showRefresh;

  @NotNull
  public final LinearLayout container;

  @NotNull
  public final SettingsUi ui;

  /**
   * A second SettingsUi, passed wherever a Context is needed to build views.
   */
  @NotNull
  public final SettingsUi context;

  @NotNull
  public final TextView statusView;

  @NotNull
  public final LyricViewHolder onNowPlayingClick;

  @NotNull
  public final LyricViewHolder onItemClick;

  public LyricsListRenderer(boolean showRefresh, @NotNull LinearLayout container, @NotNull SettingsUi ui,
      @NotNull SettingsUi context, @NotNull TextView statusView, @NotNull LyricViewHolder onNowPlayingClick,
      @NotNull LyricViewHolder onItemClick) {
    this.showRefresh = showRefresh;
    this.container = container;
    this.ui = ui;
    this.context = context;
    this.statusView = statusView;
    this.onNowPlayingClick = onNowPlayingClick;
    this.onItemClick = onItemClick;
  }

  @Override
  @NotNull
  public Object map(@NotNull Object p0) {
    ManagePageState state = (ManagePageState) p0;

    SavedLyricsEntry now = state.nowPlaying;
    List<SavedLyricsEntry> recent = state.recentEntries;
    CurrentMediaUiInfo currentMediaInfo = state.currentMedia;
    // Clearing first makes each call replace the previous render instead of adding to it.
    this.container.removeAllViews();
    if (now != null) {
      this.container.addView(this.ui.buildLyricCard(
          now,
          new RecentLyricsSection(this.onNowPlayingClick, this.onItemClick, this.context, this.container, this.statusView, this.ui, (byte) 2),
          this.ui.getString(R.string.ui_now_playing)));
    } else {
      LinearLayout nowPlayingBox = CommonUtils.createLinearLayout(this.context, 1);
      nowPlayingBox.setPadding(this.ui.dpToPx(12), this.ui.dpToPx(10), this.ui.dpToPx(12), this.ui.dpToPx(10));
      // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
      LinearLayout.LayoutParams nowPlayingParams = new LinearLayout.LayoutParams(-1, -2);
      nowPlayingParams.setMargins(0, this.ui.dpToPx(10), 0, 0);
      nowPlayingBox.setLayoutParams(nowPlayingParams);
      GradientDrawable shade = new GradientDrawable();
      shade.setCornerRadius(this.ui.dpToPx(18));
      shade.setColor(UiHelper.getColorScheme(this.ui).surfaceLight);
      shade.setStroke(this.ui.dpToPx(1), UiHelper.getColorScheme(this.ui).stroke);
      nowPlayingBox.setBackground(shade);
      TextView label = new TextView(this.context);
      label.setText(R.string.ui_now_playing);
      label.setTextSize(11.0f);
      label.setTypeface(Typeface.DEFAULT_BOLD);
      label.setTextColor(UiHelper.getColorScheme(this.ui).accent);
      label.setPadding(0, 0, 0, this.ui.dpToPx(4));
      nowPlayingBox.addView(label);
      TextView track = new TextView(this.context);
      // Falls back to the no-media text when there is no media info or it has no display text.
      track.setText(currentMediaInfo != null && currentMediaInfo.displayText != null ? currentMediaInfo.displayText : this.ui.getString(R.string.ui_no_active_media_found_short));
      track.setTextSize(14.0f);
      track.setTypeface(Typeface.DEFAULT_BOLD);
      track.setTextColor(UiHelper.getColorScheme(this.ui).textStrong);
      nowPlayingBox.addView(track);
      TextView hint = new TextView(this.context);
      hint.setText(R.string.ui_no_plain_lrc_bound_to_song);
      hint.setTextSize(12.0f);
      hint.setTextColor(UiHelper.getColorScheme(this.ui).textMuted);
      hint.setPadding(0, this.ui.dpToPx(4), 0, 0);
      nowPlayingBox.addView(hint);
      this.container.addView(nowPlayingBox);
    }
    List<SavedLyricsEntry> recentItems = new ArrayList<>();
    Iterator<SavedLyricsEntry> iterator = recent.iterator();
    while (iterator.hasNext()) {
      SavedLyricsEntry item = iterator.next();
      SavedLyricsEntry it = item;
      // Entries are matched by index key when both have one, otherwise by id.
      boolean sameTrack = now != null && (TextUtils2.isBlank(now.indexKey) || TextUtils2.isBlank(it.indexKey)
          ? now.filePath.equals(it.filePath)
          : now.indexKey.equals(it.indexKey));
      // With a blank index key on either side, entries are matched by filePath instead. With no
      // now-playing entry, nothing is skipped. Example: if now and the item share index key K, the
      // item is skipped even when their paths differ.
      if (!sameTrack) {
        recentItems.add(item);
      }
    }
    if (!recentItems.isEmpty()) {
      for (SavedLyricsEntry item : recentItems) {
        this.container.addView(this.ui.buildLyricCard(item, new RecentLyricsSection(this.onNowPlayingClick, this.onItemClick, this.context, this.container, this.statusView, this.ui, (byte) 0), null));
      }
    } else if (now == null) {
      String hint = this.ui.getString(R.string.ui_recent_lyrics_empty_hint);
      this.container.addView(LyricsUiHelpers.createDescriptionText(this.context, hint));
    }
    // Checks the unfiltered list, so the footer still appears when the only recent entry is the
    // now-playing one.
    if (now != null || !recent.isEmpty()) {
      LinearLayout footer = new LinearLayout(this.context);
      footer.setOrientation(LinearLayout.HORIZONTAL);
      // The label and arrow are pinned to the trailing edge.
      footer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      // Keeps the footer row at least 48dp tall whatever its text size.
      footer.setMinimumHeight(this.ui.dpToPx(48));
      footer.setPadding(0, this.ui.dpToPx(8), 0, 0);
      footer.setClickable(true);
      footer.setFocusable(true);
      footer.setOnTouchListener(new TouchScaleListener(0.94f));
      footer.setOnClickListener(new ClickListenerAdapter(this.ui, (byte) 6));
      TextView viewAll = new TextView(this.context);
      viewAll.setText(R.string.ui_view_all);
      viewAll.setTextSize(14.0f);
      viewAll.setTypeface(Typeface.DEFAULT_BOLD);
      viewAll.setTextColor(UiHelper.getColorScheme(this.ui).accent);
      footer.addView(viewAll);
      View arrow = AppUtils.createIconView(this.ui, R.drawable.ic_air_chevron_right,
          UiHelper.getColorScheme(this.ui).accent, null);
      LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(this.ui.dpToPx(24), this.ui.dpToPx(24));
      arrowParams.setMargins(this.ui.dpToPx(4), 0, 0, 0);
      arrow.setLayoutParams(arrowParams);
      footer.addView(arrow);
      this.container.addView(footer);
    }
    if (this.showRefresh) {
      // The count is the size of the unfiltered recent list, so it includes the now-playing entry:
      // five recent entries, one of them playing, still report 5.
      String statusText = !recent.isEmpty()
          ? this.ui.getString(R.string.ui_refreshed) + " " + recent.size() + " " + this.ui.getString(R.string.ui_songs)
          : this.ui.getString(R.string.ui_refreshed);
      Coroutines.showStatus(this.context, this.container, this.statusView, statusText);
    }
    // The same constant is returned for every state.
    return ProfileOpCodes.typeTen;
  }
}
