/*
 * Static helpers shared across the UI code: hash-combining steps that fold one field into a
 * running hash, small string joins, a LinearLayout factory, a one-call boolean preference write,
 * and resource-closing routines that pick a release method by the argument's runtime type, plus
 * two small conveniences for failing and appending.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CommonUtils {

    /**
     * Adds the element's hash to the running hash, then multiplies by the multiplier, with int
     * overflow wrapping silently; for elem 5, hash 1 and multiplier 31 the result is (1 + 5) * 31
     * = 186, and chaining calls gives the usual polynomial field hash.
     */
    public static int hashCombineInt(final int elem, int hash, final int multiplier) {
        hash += Integer.hashCode(elem);
        hash *= multiplier;
        return hash;
    }

    /**
     * Same step as hashCombineInt, but the element comes last here; Boolean.hashCode gives 1231
     * for true and 1237 for false, so hash 0, multiplier 31 and true yield 38161.
     */
    public static int hashCombineBoolean(int hash, final int multiplier, final boolean elem) {
        hash += Boolean.hashCode(elem);
        hash *= multiplier;
        return hash;
    }

    /**
     * Long.hashCode folds the value to an int by XORing its high and low 32 bits before the same
     * add-then-multiply step.
     */
    public static int hashCombineLong(final long elem, int hash, final int multiplier) {
        hash += Long.hashCode(elem);
        hash *= multiplier;
        return hash;
    }

    /**
     * A null string throws NullPointerException from hashCode, so this step is not null-safe.
     */
    public static int hashCombineString(final String a, int hash, final int multiplier) {
        hash += a.hashCode();
        hash *= multiplier;
        return hash;
    }

    /**
     * SettingsUi is passed as the view's Context; orientation takes LinearLayout.HORIZONTAL or
     * LinearLayout.VERTICAL.
     */
    public static LinearLayout createLinearLayout(final SettingsUi ui, final int orientation) {
        final LinearLayout layout;
        layout = new LinearLayout(ui);
        layout.setOrientation(orientation);
        return layout;
    }

    public static String concatIntString(final int index, final String newText) {
        return new StringBuilder(newText).append(index).toString();
    }

    /**
     * Joins in parameter order with no separator, so ("a", 1, "-", 2) gives "a1-2".
     */
    public static String concatStringIntStringInt(
            final String text1,
            final int index1,
            final String i,
            final int index2
    ) {
        return new StringBuilder(text1).append(index1).append(i).append(index2).toString();
    }

    public static String concatThreeStrings(final String text1, final String input, final String regex) {
        return new StringBuilder(text1).append(input).append(regex).toString();
    }

    public static void putBooleanPreference(
            final Context context,
            final String file_name,
            final int flags,
            final String key,
            final boolean b
    ) {
        SharedPreferences preferences = context.getSharedPreferences(file_name, flags);
        // The getClass calls act as null checks, failing with NullPointerException before anything
        // is written.
        preferences.getClass();
        SharedPreferences.Editor editor = preferences.edit();
        editor.getClass();
        editor.putBoolean(key, b);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // no write failure reaches the caller.
        editor.apply();
    }

    public static void closeQuietly(final Cursor closeable) {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService s) {
            // The shared common pool is never shut down; other executors get shutdown and are then
            // awaited in one-day slices until terminated, the first interrupt escalates to
            // shutdownNow, later ones are swallowed, and the thread's interrupt flag is restored
            // only after termination.
            if (s != ForkJoinPool.commonPool()) {
                boolean terminated = s.isTerminated();
                if (!terminated) {
                    s.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = s.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException ignored) {
                            if (!interrupted) {
                                s.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) Thread.currentThread().interrupt();
                }
            }
            return;
        }
        if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
            return;
        }
        if (closeable instanceof MediaMetadataRetriever) {
            try { ((MediaMetadataRetriever) closeable).release(); } catch (java.io.IOException ignored) { }
            return;
        }
        if (!((Object) closeable instanceof MediaDrm)) {
            // Any argument that matches none of the types above, including null, ends here.
            throw new IllegalArgumentException();
        }
        ((MediaDrm) (Object) closeable).release();
    }

    /**
     * Same type dispatch as closeQuietly, but taking any AutoCloseable and letting close and
     * release exceptions propagate to the caller.
     */
    public static void closeResource(final AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else
            if (closeable instanceof ExecutorService s) {
                if (s != ForkJoinPool.commonPool()) {
                    boolean terminated = s.isTerminated();
                    if (!terminated) {
                        s.shutdown();
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                terminated = s.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException ignored) {
                                if (!interrupted) {
                                    s.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) Thread.currentThread().interrupt();
                    }
                }
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if (closeable instanceof MediaDrm) {
            ((MediaDrm) closeable).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Calls {@link ErrorLog#fail()} if arg is not null.
     *
     * @param arg the value to check
     */
    public static void failIfNotNull(final Object arg) {
        if (arg == null) {
            return;
        }
        ErrorLog.fail();
    }

    /**
     * Appends the four strings to builder in order.
     */
    public static void appendAll(
            final StringBuilder builder,
            final String str0, final String str1,
            final String str2, final String str3
    ) {
        // StringBuilder appends a null string as the four characters "null".
        builder.append(str0);
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
    }
}
