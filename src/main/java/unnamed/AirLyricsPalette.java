/*
 * Immutable colour palette built from sixteen base colour ints. The constructor copies them and
 * fans most of them out to alias fields under the names other UI code reads. Every alias is a
 * final copy of a base value, so equality, hashing and the text form look only at the sixteen base
 * fields and still describe the whole object. Two palettes with the same base colours therefore
 * compare and hash as equal.
 */
package unnamed;

public final class AirLyricsPalette {
  public final int background;
  public final int surface;
  public final int surfaceLight;
  public final int card;
  public final int bubble;
  public final int stroke;
  public final int accent;
  public final int onAccent;
  public final int accentLight;
  /**
   * accentSoft, accentPink, accentMint and danger, like bubble, get no alias fields below, so they
   * can only be read under their own names.
   */
  public final int accentSoft;
  public final int accentPink;
  public final int accentMint;
  public final int danger;
  public final int textStrong;
  public final int text;
  public final int textMuted;
  /*
   * The names the UI code reads the colours under (UiHelper.getColorScheme); each group is one
   * palette colour.
   */
  public final int textPrimary, textColor, title, titleColor, onSurfaceColor;
  public final int textSecondary, secondary, subtitle, subtitleColor, iconColor;
  public final int hintColor, mutedTextColor, sectionLabel;
  public final int outline, outlineColor, strokeColor, border, borderColor, buttonStroke, fieldStroke, unselectedStroke, trackUncheckedColor;
  public final int primary, primaryColor, trackCheckedColor, highlight, accentOutline, selectedStroke, selectedOutlineColor;
  public final int onPrimaryColor, activeTabText;
  public final int selectedSurfaceColor;
  public final int cardBackground, barBackground;
  public final int surfaceColor;
  public final int surfaceVariant, buttonBackground;
  public final int backgroundColor;

  public AirLyricsPalette(int background, int surface, int surfaceLight, int card, int bubble, int stroke, int accent,
                          int onAccent, int accentLight, int accentSoft, int accentPink, int accentMint, int danger, int textStrong,
                          int text, int textMuted) {
    this.background = background;
    this.surface = surface;
    this.surfaceLight = surfaceLight;
    this.card = card;
    this.bubble = bubble;
    this.stroke = stroke;
    this.accent = accent;
    this.onAccent = onAccent;
    this.accentLight = accentLight;
    this.accentSoft = accentSoft;
    this.accentPink = accentPink;
    this.accentMint = accentMint;
    this.danger = danger;
    this.textStrong = textStrong;
    this.text = text;
    this.textMuted = textMuted;
    // Chained assignment gives each alias the same value as its base: a textStrong of 0xFF101010
    // makes textPrimary, textColor, title, titleColor and onSurfaceColor all 0xFF101010.
    this.textPrimary = this.textColor = this.title = this.titleColor = this.onSurfaceColor = textStrong;
    this.textSecondary = this.secondary = this.subtitle = this.subtitleColor = this.iconColor = text;
    this.hintColor = this.mutedTextColor = this.sectionLabel = textMuted;
    // All nine border and track-off aliases share the single stroke colour, so a new stroke value
    // changes every one of them.
    this.outline = this.outlineColor = this.strokeColor = this.border = this.borderColor = this.buttonStroke = this.fieldStroke
        = this.unselectedStroke = this.trackUncheckedColor = stroke;
    // All seven selection and track-on aliases take the accent colour.
    this.primary = this.primaryColor = this.trackCheckedColor = this.highlight = this.accentOutline
        = this.selectedStroke = this.selectedOutlineColor = accent;
    // The active tab's label sits on the accent indicator pill.
    this.onPrimaryColor = this.activeTabText = onAccent;
    this.selectedSurfaceColor = accentLight;
    this.cardBackground = this.barBackground = card;
    this.surfaceColor = surface;
    this.surfaceVariant = this.buttonBackground = surfaceLight;
    this.backgroundColor = background;
  }

  /**
   * Compares the sixteen base colours in declaration order and stops at the first difference. Two
   * palettes that differ only in textMuted get through every other check and return false at the
   * last one. The class is final, so instanceof is an exact type test here.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AirLyricsPalette)) {
      return false;
    } else {
      AirLyricsPalette that = (AirLyricsPalette) other;
      if (this.background != that.background) {
        return false;
      } else if (this.surface != that.surface) {
        return false;
      } else if (this.surfaceLight != that.surfaceLight) {
        return false;
      } else if (this.card != that.card) {
        return false;
      } else if (this.bubble != that.bubble) {
        return false;
      } else if (this.stroke != that.stroke) {
        return false;
      } else if (this.accent != that.accent) {
        return false;
      } else if (this.onAccent != that.onAccent) {
        return false;
      } else if (this.accentLight != that.accentLight) {
        return false;
      } else if (this.accentSoft != that.accentSoft) {
        return false;
      } else if (this.accentPink != that.accentPink) {
        return false;
      } else if (this.accentMint != that.accentMint) {
        return false;
      } else if (this.danger != that.danger) {
        return false;
      } else if (this.textStrong != that.textStrong) {
        return false;
      } else if (this.text != that.text) {
        return false;
      } else {
        return this.textMuted == that.textMuted;
      }
    }
  }

  /**
   * Folds the sixteen base colours in the same order as equals. It starts from background times 31
   * and passes 31 as the multiplier to each CommonUtils step, then adds textMuted last without a
   * further multiply. Equal palettes always hash alike, since the aliases are left out here
   * exactly as they are in equals.
   */
  public int hashCode() {
    int hash = Integer.hashCode(this.background) * 31;
    hash = CommonUtils.hashCombineInt(this.surface, hash, 31);
    hash = CommonUtils.hashCombineInt(this.surfaceLight, hash, 31);
    hash = CommonUtils.hashCombineInt(this.card, hash, 31);
    hash = CommonUtils.hashCombineInt(this.bubble, hash, 31);
    hash = CommonUtils.hashCombineInt(this.stroke, hash, 31);
    hash = CommonUtils.hashCombineInt(this.accent, hash, 31);
    hash = CommonUtils.hashCombineInt(this.onAccent, hash, 31);
    hash = CommonUtils.hashCombineInt(this.accentLight, hash, 31);
    hash = CommonUtils.hashCombineInt(this.accentSoft, hash, 31);
    hash = CommonUtils.hashCombineInt(this.accentPink, hash, 31);
    hash = CommonUtils.hashCombineInt(this.accentMint, hash, 31);
    hash = CommonUtils.hashCombineInt(this.danger, hash, 31);
    hash = CommonUtils.hashCombineInt(this.textStrong, hash, 31);
    hash = CommonUtils.hashCombineInt(this.text, hash, 31);
    return Integer.hashCode(this.textMuted) + hash;
  }

  /**
   * Prints only the sixteen base colours, as decimal ints; the alias fields are left out because
   * they repeat these values.
   */
  public String toString() {
    return "AirLyricsPalette(background=" + this.background + ", surface=" + this.surface
        + ", surfaceLight=" + this.surfaceLight + ", card=" + this.card + ", bubble=" + this.bubble + ", stroke=" + this.stroke
        + ", accent=" + this.accent + ", onAccent=" + this.onAccent + ", accentLight=" + this.accentLight
        + ", accentSoft=" + this.accentSoft + ", accentPink=" + this.accentPink
        + ", accentMint=" + this.accentMint + ", danger=" + this.danger + ", textStrong=" + this.textStrong
        + ", text=" + this.text + ", textMuted=" + this.textMuted + ")";
  }
}
