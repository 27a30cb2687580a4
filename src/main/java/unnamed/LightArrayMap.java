package unnamed;

import java.util.HashMap;

/**
 * A small map from an animation to the time before which it must not step.
 */
public final class LightArrayMap extends HashMap<Object, Object> {
}
