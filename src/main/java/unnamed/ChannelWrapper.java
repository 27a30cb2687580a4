/*
 * Pairs a MessageChannel with a volatile int counter that starts at 0. toString prints the class's
 * simple name followed by the channel in square brackets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChannelWrapper {
    private volatile int consumed$volatile;

    public final MessageChannel channel;

    // Resolves an updater for consumed$volatile by name; the updater itself is not kept.
    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelWrapper.class, "consumed$volatile");
    }

    public ChannelWrapper(MessageChannel channel) {
        this.channel = channel;
        consumed$volatile = 0;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add("channel=" + this.channel);
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append('[');
        // The joined list holds only the channel entry, so the output reads like
        // ChannelWrapper[channel=...].
        sb.append(Iterables.joinToString(arrayList, ", ", null, 62));
        sb.append(']');
        return sb.toString();
    }
}
