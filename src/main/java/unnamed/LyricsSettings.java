/*
 * Immutable value holding lyrics preferences: plain-lyrics search sources, online-search and
 * local-save switches, content, line-layout and switch-animation modes, and word-by-word display.
 * Equality and hashing cover every field, so two instances built from equal inputs compare equal
 * and hash alike.
 */
package unnamed;

import java.util.List;

public final class LyricsSettings {
    public final List plainLyricsSearchSources;
    public final boolean autoSearchOnline;
    public final boolean autoSaveLocal;
    public final DisplayMode contentDisplayMode;
    public final LyricLayoutInfo lineDisplayMode;
    public final AnimationStyle switchAnimationMode;
    public final boolean wordByWordLyricsEnabled;

    public LyricsSettings(List plainLyricsSearchSources, boolean autoSearchOnline, boolean autoSaveLocal, DisplayMode contentDisplayMode, LyricLayoutInfo lineDisplayMode, AnimationStyle switchAnimationMode, boolean wordByWordLyricsEnabled) {
        // getClass() makes a null mode argument throw NullPointerException right away; the list is
        // not checked here, but equals and hashCode dereference it, so a null list fails there
        // instead.
        contentDisplayMode.getClass();
        lineDisplayMode.getClass();
        switchAnimationMode.getClass();
        this.plainLyricsSearchSources = plainLyricsSearchSources;
        this.autoSearchOnline = autoSearchOnline;
        this.autoSaveLocal = autoSaveLocal;
        this.contentDisplayMode = contentDisplayMode;
        this.lineDisplayMode = lineDisplayMode;
        this.switchAnimationMode = switchAnimationMode;
        this.wordByWordLyricsEnabled = wordByWordLyricsEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricsSettings)) {
            return false;
        }
        LyricsSettings lyricsSettings = (LyricsSettings) obj;
        // The list is compared by value, but the three mode fields by reference, so distinct yet
        // equal instances of those types make two settings unequal.
        return this.plainLyricsSearchSources.equals(lyricsSettings.plainLyricsSearchSources) && this.autoSearchOnline == lyricsSettings.autoSearchOnline && this.autoSaveLocal == lyricsSettings.autoSaveLocal && this.contentDisplayMode == lyricsSettings.contentDisplayMode && this.lineDisplayMode == lyricsSettings.lineDisplayMode && this.switchAnimationMode == lyricsSettings.switchAnimationMode && this.wordByWordLyricsEnabled == lyricsSettings.wordByWordLyricsEnabled;
    }

    @Override
    public final int hashCode() {
        // Builds the hash with the usual 31 multiplier: the list hash times 31, then both switches
        // folded in through hashCombineBoolean, then each mode hash added to the running value
        // before multiplying by 31, and finally the word-by-word flag's Boolean.hashCode (1231 for
        // true, 1237 for false) added without a further multiply.
        int hashCombineBoolean = CommonUtils.hashCombineBoolean(CommonUtils.hashCombineBoolean(this.plainLyricsSearchSources.hashCode() * 31, 31, this.autoSearchOnline), 31, this.autoSaveLocal);
        int result = (this.contentDisplayMode.hashCode() + hashCombineBoolean) * 31;
        result = (this.lineDisplayMode.hashCode() + result) * 31;
        result = (this.switchAnimationMode.hashCode() + result) * 31;
        return Boolean.hashCode(this.wordByWordLyricsEnabled) + result;
    }

    @Override
    public final String toString() {
        return "LyricsSettings(plainLyricsSearchSources=" + this.plainLyricsSearchSources + ", autoSearchOnline=" + this.autoSearchOnline + ", autoSaveLocal=" + this.autoSaveLocal + ", contentDisplayMode=" + this.contentDisplayMode + ", lineDisplayMode=" + this.lineDisplayMode + ", switchAnimationMode=" + this.switchAnimationMode + ", wordByWordLyricsEnabled=" + this.wordByWordLyricsEnabled + ')';
    }
}
