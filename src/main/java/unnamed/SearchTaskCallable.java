/*
 * Bundles a saved lyrics entry with the search form's state flag, input field, five handlers and a
 * renderer, and does nothing until compute is called. The same flag, input and handlers go both to
 * the immediate form update and to the SearchResultCallback. That way the update made now and the
 * one made when the result arrives work on one shared set.
 */
package unnamed;

import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

/**
 * When invoked, marks the saved-lyrics list busy and then deletes this one saved lyrics entry;
 * the callback gets the outcome.
 */
public final class SearchTaskCallable implements LazyValue {
  @NotNull
  public final SettingsUi ui;
  @NotNull
  public final SavedLyricsEntry song;
  @NotNull
  public final FlagHolder state;
  @NotNull
  public final EditText searchInput;
  @NotNull
  public final LyricViewHolder onSearchStart;
  @NotNull
  public final LyricViewHolder onSearchSuccess;
  @NotNull
  public final LyricViewHolder onSearchFailure;
  @NotNull
  public final LyricViewHolder onSearchCancel;
  @NotNull
  public final LyricViewHolder onSearchDone;
  @NotNull
  public final ItemMapper renderer;

  /**
   * Parameter order differs from field order: renderer comes first and searchInput last.
   */
  public SearchTaskCallable(
      @NotNull ItemMapper renderer,
      @NotNull SavedLyricsEntry song,
      @NotNull SettingsUi ui,
      @NotNull FlagHolder state,
      @NotNull LyricViewHolder onSearchStart,
      @NotNull LyricViewHolder onSearchSuccess,
      @NotNull LyricViewHolder onSearchFailure,
      @NotNull LyricViewHolder onSearchCancel,
      @NotNull LyricViewHolder onSearchDone,
      @NotNull EditText searchInput) {
    this.ui = ui;
    this.song = song;
    this.state = state;
    this.searchInput = searchInput;
    this.onSearchStart = onSearchStart;
    this.onSearchSuccess = onSearchSuccess;
    this.onSearchFailure = onSearchFailure;
    this.onSearchCancel = onSearchCancel;
    this.onSearchDone = onSearchDone;
    this.renderer = renderer;
  }

  @Override
  public final Object compute() {
    // Passing true updates the form before the request is made, so the state change is in place
    // before any result can arrive.
    SearchFormHelper.updateSearchState(this.state, this.searchInput, this.onSearchStart, this.onSearchSuccess, this.onSearchFailure, this.onSearchCancel, this.onSearchDone, true);
    MediaSourceAction lyricsRepo = this.ui.getStateHolder().deleteSavedLyrics;
    // onSearchDone is the first callback argument here, unlike in updateSearchState.
    SearchResultCallback callback = new SearchResultCallback(this.onSearchDone, this.renderer, this.state, this.searchInput, this.onSearchStart, this.onSearchSuccess, this.onSearchFailure, this.onSearchCancel);
    lyricsRepo.apply(this.song, callback);
    return ProfileOpCodes.typeTen;
  }
}
