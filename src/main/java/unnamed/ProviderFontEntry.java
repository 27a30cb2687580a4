/*
 * Describes how a font family is loaded from a downloadable-font provider. The fields are stored
 * as passed in, with no check on the strategy or timeout values.
 */
package unnamed;

import java.util.List;

/**
 * A font family served by a downloadable-font provider: the requests to try in order, whether to
 * wait for the font (fetch strategy 0 blocking, 1 async), how long, and a system family to use
 * meanwhile.
 */
public final class ProviderFontEntry implements FontFamilyEntry {
    public final List requests;
    public final int strategy;
    public final int timeoutMs;
    public final String systemFontFamilyName;

    public ProviderFontEntry(List requests, int strategy, int timeoutMs, String systemFontFamilyName) {
        this.requests = requests;
        this.strategy = strategy;
        this.timeoutMs = timeoutMs;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
