/*
 * Routes each received broadcast to one of three handlers on the owning ActivityReceivers, chosen
 * by the type byte fixed at construction: 0 passes the raw intent to serviceHandler, 1 parses it
 * into a LyricsChange for changeHandler, and any other value passes it to fallbackHandler. Null
 * intents are dropped in cases 0 and default.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IntentDispatchReceiver extends BroadcastReceiver {
    public final byte receiverType;
    public final ActivityReceivers owner;

    public IntentDispatchReceiver(ActivityReceivers intentTarget, byte b) {
        this.receiverType = b;
        this.owner = intentTarget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte b = this.receiverType;
        ActivityReceivers intentTarget = this.owner;
        switch (b) {
            case 0:
                if (intent != null) {
                    intentTarget.serviceHandler.map(intent);
                    return;
                }
                return;
            case 1:
                // Unlike the other cases, no intent null check comes first here; a null parse
                // result drops the broadcast.
                LyricsChange lyricsChange = FloatingLyricsUtils.parseLyricsChangeIntent(intent);
                if (lyricsChange != null) {
                    intentTarget.changeHandler.map(lyricsChange);
                    return;
                }
                return;
            default:
                if (intent != null) {
                    intentTarget.fallbackHandler.map(intent);
                    return;
                }
                return;
        }
    }
}
