/*
 * Read-only list of one regex match's groups, with index 0 being the whole match, so its size is
 * groupCount plus one. Groups that took no part in the match read as empty strings. Lookups with
 * non-string elements return false or -1 without searching.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MatchGroupList extends AbstractImmutableList {

  @NotNull
  public final RegexMatchResult matchResult;

  public MatchGroupList(@NotNull RegexMatchResult matchResult) {
    super(0);
    this.matchResult = matchResult;
  }

  @Override
  public int getSize() {
    return this.matchResult.matcher.groupCount() + 1;
  }

  @Override
  public boolean contains(Object element) {
    return !(element instanceof String) ? false : super.contains((String) element);
  }

  @Override
  public Object get(int index) {
    String group = this.matchResult.matcher.group(index);
    return group != null ? group : "";
  }

  @Override
  public int indexOf(Object element) {
    return !(element instanceof String) ? -1 : super.indexOf((String) element);
  }

  @Override
  public int lastIndexOf(Object element) {
    return !(element instanceof String) ? -1 : super.lastIndexOf((String) element);
  }
}
