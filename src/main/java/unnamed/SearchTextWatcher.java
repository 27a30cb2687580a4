package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

/**
 * Re-filters the adapter's list on every text change.
 */
public final class SearchTextWatcher implements TextWatcher {
  @NotNull
  public final LyricsSourceAdapter adapter;

  public SearchTextWatcher(@NotNull LyricsSourceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    CharSequence it = s;
    String query2 = it != null ? it.toString() : null;
    // Null text becomes an empty query. Trimming and Locale.ROOT lowercasing keep matching
    // independent of the device locale; "Item " and "ITEM" both become "item".
    this.adapter.selectionModel.query = StringUtils.trim(query2 == null ? "" : query2).toString().toLowerCase(Locale.ROOT);
    this.adapter.selectionModel.applyQuery();
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
