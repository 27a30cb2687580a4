/*
 * Text watcher with two modes fixed at construction: one constructor sets adapter and the other
 * sets the ui, list and filter trio. onTextChanged picks the mode by whether adapter is null, and
 * it is the only callback that does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

/**
 * Re-filters a list on every text change: the app chooser's adapter, or (second constructor) the
 * saved lyrics list, whose query is also kept in the view model.
 */
public final class SearchTextWatcher implements TextWatcher {
  public final LyricsSourceAdapter adapter;
  public final SettingsUi ui;
  public final LinearLayout list;
  public final ItemMapper filter;

  public SearchTextWatcher(@NotNull LyricsSourceAdapter adapter) {
    this.adapter = adapter;
    this.ui = null;
    this.list = null;
    this.filter = null;
  }

  public SearchTextWatcher(SettingsUi ui, LinearLayout list, ItemMapper filter) {
    this.adapter = null;
    this.ui = ui;
    this.list = list;
    this.filter = filter;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    CharSequence it = s;
    // A null text is treated as an empty query in both modes.
    String query2 = it != null ? it.toString() : null;
    if (this.adapter == null) {
      // The raw, untrimmed query is stored before the filter is rerun over the list.
      this.ui.getStateHolder().updateSavedLyricsSearchQuery.map(query2 == null ? "" : query2);
      this.filter.map(this.list);
      return;
    }
    // Trims and lowercases with Locale.ROOT, so "  Music App " becomes "music app", then refreshes
    // the adapter so the list is redrawn.
    this.adapter.selectionModel.query = TextUtils2.trim(query2 == null ? "" : query2).toString().toLowerCase(Locale.ROOT);
    this.adapter.selectionModel.applyQuery();
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
