package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates weight-aware typefaces and caches them per native typeface.
 */
public abstract class WeightTypeface {

    public static final Object lock = new Object();

    // Per native typeface instance: derived typefaces keyed by weight
    public static final LongSparseArray<SparseArray<Typeface>> typefaceCache =
            new LongSparseArray<>(3);

    /**
     * Reflective handle to Typeface's native_instance; null if the lookup failed, and then
     * createWeightTypeface always returns null.
     */
    public static final Field nativeInstanceField;

    static {
        Field field = null;
        try {
            field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
        } catch (Exception e) {
            Log.e("WeightTypeface", e.getClass().getName(), e);
        }
        nativeInstanceField = field;
    }

    /**
     * Creates a weight-specific typeface from a family.
     *
     * @param registry The registry providing the font families
     * @param context The context used to load resources
     * @param family The base typeface
     * @param weight Target weight
     * @return Weight-specific typeface or null if the native instance field is unavailable
     */
    public static Typeface createWeightTypeface(
            FontFamilyRegistry registry, Context context, Typeface family, int weight) {

        if (nativeInstanceField == null) {
            return null;
        }

        // Cache key is the weight doubled, e.g. 700 becomes 1400; the low bit is always 0 here.
        int key = weight << 1;

        // Lookup, load and insert all run under lock, so concurrent callers for the same typeface
        // and weight build only one result.
        synchronized (lock) {
            long nativeTypeface;
            try {
                nativeTypeface = ((Number) nativeInstanceField.get(family)).longValue();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            // The first request for a native typeface adds an empty per-weight map; later requests
            // return a cached entry at once.
            SparseArray<Typeface> typefaceByWeight = typefaceCache.get(nativeTypeface);
            if (typefaceByWeight == null) {
                typefaceByWeight = new SparseArray<>(4);
                typefaceCache.put(nativeTypeface, typefaceByWeight);
            } else {
                Typeface result = typefaceByWeight.get(key);
                if (result != null) {
                    return result;
                }
            }

            Typeface result = loadWeightFont(registry, context, family, weight);

            // Weights of 600 and above fall back to BOLD and lower ones to NORMAL; italic is never
            // set.
            if (result == null) {
                // Fallback: Create weighted typeface using weight comparison directly
                final boolean italic = false;
                final boolean bold = (weight >= 600); // SEMI_BOLD
                int style = Typeface.NORMAL;
                if (bold) {
                    style = Typeface.BOLD;
                }
                if (italic) {
                    style |= Typeface.ITALIC;
                }
                result = Typeface.create(family, style);
            }

            // Fallback results are cached as well, so the family lookup is not retried for this
            // weight.
            typefaceByWeight.put(key, result);
            return result;
        }
    }

    /**
     * Load weight-specific typeface from the registered font family.
     * Selects the best matching font file based on weight and style.
     */
    public static Typeface loadWeightFont(
            FontFamilyRegistry registry, Context context, Typeface family, int weight) {

        ConcurrentHashMap<Long, ActionArrayHolder> typefaceFonts = registry.families;

        ActionArrayHolder actionArrayHolder = null;
        // A native instance of 0 means no handle, so no family lookup is made.
        long key = NativeTypefaceHelper.getNativeInstance(family);
        if (key != 0) {
            // Look up font descriptor using native pointer as key
            actionArrayHolder = typefaceFonts.get(key);
        }

        if (actionArrayHolder == null) {
            return null;
        }

        Resources resources = context.getResources();
        FontFileEntry entry = null;
        int best = Integer.MAX_VALUE;
        for (FontFileEntry e : actionArrayHolder.items) {
            // Each weight step away costs 2 and italic adds 1. For target 500: 500 upright scores
            // 0, 500 italic 1, 400 upright 200. On a tie the earlier entry wins.
            int score = Math.abs(e.weight - weight) * 2 + (e.italic ? 1 : 0);
            if (entry == null || best > score) {
                entry = e;
                best = score;
            }
        }
        // An empty item list gives no match.
        if (entry == null) {
            return null;
        }

        // Load the font using FontResources
        Typeface result =
                FontResources.loader
                        .loadFromResources(context, resources, entry.resourceId, entry.fileName);

        if (result != null) {
            final int style = 0;
            final int weightAdjustment = 0;
            String cacheKey =
                    FontResources.buildCacheKey(
                            resources,
                            entry.resourceId,
                            entry.fileName,
                            weightAdjustment,
                            style);
            FontResources.cache.put(cacheKey, result);
        }

        // Registers the new typeface's handle under the same family, so weight requests made on
        // the result also find it.
        long nativeTypeface = NativeTypefaceHelper.getNativeInstance(result);
        if (nativeTypeface != 0) {
            typefaceFonts.put(nativeTypeface, actionArrayHolder);
        }

        return result;
    }
}
