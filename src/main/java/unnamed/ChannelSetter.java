/*
 * Slider callback that clamps the incoming progress to 0 to 255 and stores it in the channel
 * holder.
 */
package unnamed;

/**
 * Stores a colour slider's progress into its channel (kind 0 red, 1 green, 2 blue, 3 alpha).
 */
public final class ChannelSetter implements ItemMapper {
    public final byte kind;
    public final Counter channel;

    public ChannelSetter(Counter channel, byte kind) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public final Object map(Object obj) {
        // Example: a progress of 300 stores 255, and -4 stores 0.
        this.channel.element = AppUtils.coerceInInt(((Integer) obj).intValue(), 0, 255);
        return ProfileOpCodes.typeTen;
    }
}
