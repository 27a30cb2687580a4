/*
 * Holds the observed lifecycle passed at construction; the initializer argument is accepted but
 * not kept.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiCompatInitCallback implements LifecycleCallbacks {

    public final ObservedLifecycle delegate;

    public EmojiCompatInitCallback(EmojiCompatInitializer emojiCompatInitializer,
            ObservedLifecycle lifecycle) {
        this.delegate = lifecycle;
    }
}
