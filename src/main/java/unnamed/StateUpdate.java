/*
 * Each transform builds a new MainScreenState through MainScreenState.copy, changing one field and
 * keeping the rest through the bitmask. The masks show the field bits: 1 the settings sub page, 2
 * the search bar flag, 3 the search text, 5 the foreground holder, 6 the lyrics sequence, 9 the
 * pending import and 10 the pending overwrite.
 */
package unnamed;

/**
 * Transforms of MainScreenState passed to ViewModelLyricsImport.updateState; kind picks which
 * field changes. Each branch derives its result from the given state alone, because updateState
 * may run a transform more than once.
 */
public final class StateUpdate implements ItemMapper {
    public final byte kind;
    public final Object value;

    public StateUpdate(byte kind) {
        this(null, kind);
    }

    public StateUpdate(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object map(Object obj) {
        MainScreenState state = (MainScreenState) obj;
        // getClass throws at once on a null state, before any branch runs.
        state.getClass();
        // The last argument of copy marks with a set bit every field taken from state; 2047 keeps
        // them all, and each branch clears only the bit of the field it sets.
        switch (this.kind) {
            case 1:
                // The saved lyrics search text.
                return MainScreenState.copy(state, null, null, false, (String) this.value, null, null, 0L, 0L, 0L, null, null, 2047 - 8);
            case 2:
                // Whether the saved lyrics search bar is open.
                return MainScreenState.copy(state, null, null, (Boolean) this.value, null, null, null, 0L, 0L, 0L, null, null, 2047 - 4);
            case 3:
                // A lyrics change was broadcast: the new sequence makes the lyrics pages refresh.
                return MainScreenState.copy(state, null, null, false, null, null, null, ((Number) this.value).longValue(), 0L, 0L, null, null, 2047 - 0x40);
            case 16:
                // The pending import was taken by the file picker result.
                return MainScreenState.copy(state, null, null, false, null, null, null, 0L, 0L, 0L, null, null, 2047 - 0x200);
            case 17: {
                // Back inside settings: saved lyrics return to the lyrics page, every other sub
                // page to HOME.
                SettingsSubPage parent = state.settingsSubPage == SettingsSubPage.SAVED_LYRICS ? SettingsSubPage.LYRICS : SettingsSubPage.HOME;
                return MainScreenState.copy(state, null, parent, false, null, null, null, 0L, 0L, 0L, null, null, 2047 - 2);
            }
            case 19: {
                // An overlay command failed, so the window is not shown whatever was assumed.
                LyricsOptionsHolder holder = state.foreground;
                FloatingUiSnapshot overlay = holder.overlay;
                // Only the shown flag becomes false; the desired visibility, the lock and
                // click-through are copied unchanged.
                FloatingUiSnapshot hidden = new FloatingUiSnapshot(false, overlay.desiredVisible, overlay.locked, overlay.clickThrough);
                return MainScreenState.copy(state, null, null, false, null, null, LyricsOptionsHolder.copy(holder, null, hidden, 0L, 1 | 8), 0L, 0L, 0L, null, null, 2047 - 0x20);
            }
            default:
                // 18 (overwrite declined) and 20 (overwrite confirmed) both drop the pending
                // overwrite; the confirmed one is imported by the caller.
                return MainScreenState.copy(state, null, null, false, null, null, null, 0L, 0L, 0L, null, null, 2047 - 0x400);
        }
    }
}
