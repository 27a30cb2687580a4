/*
 * Runs one lyrics load as a Callable so it can be handed to an executor. type picks how payload
 * becomes the request list passed to LyricsLoader.load along with text, context and index.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LyricsLoadCallable implements Callable {
    public final byte type;
    public final String text;
    public final Context context;
    public final Object payload;
    public final int index;

    public LyricsLoadCallable(String text, Context context, Object payload, int index, byte type) {
        this.type = type;
        this.text = text;
        this.context = context;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final Object call() {
        byte type = this.type;
        int index = this.index;
        Object payload = this.payload;
        Context context = this.context;
        String text = this.text;
        switch (type) {
            case 0: {
                // Type 0 wraps the single LoadRequest in a one-element unmodifiable list; a null
                // payload fails at requireNonNull with NullPointerException, and any error from
                // load reaches the caller of call.
                Object[] requests = new Object[]{(LoadRequest) payload};
                ArrayList list = new ArrayList(1);
                Object request = requests[0];
                Objects.requireNonNull(request);
                list.add(request);
                return LyricsLoader.load(text, context, Collections.unmodifiableList(list), index);
            }
            default: {
                TypefaceResult result;
                // For other types the payload must already be an ArrayList; any Throwable,
                // including a ClassCastException from that cast, becomes TypefaceResult(-3)
                // instead of being thrown.
                try {
                    result = LyricsLoader.load(text, context, (ArrayList) payload, index);
                } catch (Throwable error) {
                    result = new TypefaceResult(-3);
                }
                return result;
            }
        }
    }
}
