/*
 * Fetches the Unsafe singleton once, during class initialization, by reading its private static
 * field theUnsafe through reflection. All three public fields refer to that same object.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The one sun.misc.Unsafe instance, for the volatile reads and compare-and-swaps on the
 * coroutine state fields. The three names are the ones the callers read.
 */
public final class UnsafeAccess {
    public static final Unsafe unsafe;
    public static final Unsafe UNSAFE;
    public static final Unsafe instance;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            // The field is private, so access must be forced before get(null) can read the static
            // value.
            field.setAccessible(true);
            unsafe = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure aborts class initialization, so any later use of this class
            // throws NoClassDefFoundError and never sees a null field.
            throw new ExceptionInInitializerError(e);
        }
        UNSAFE = unsafe;
        instance = unsafe;
    }

    private UnsafeAccess() {
    }
}
