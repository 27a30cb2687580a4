/*
 * Creates the main-thread coroutine dispatcher once, during class initialization, as a
 * HandlerDispatcher over a Handler on the Android main looper. It reads an optional system
 * property, builds a list from the single built-in factory and takes the first entry.
 * Initialization fails when no factory is found or no main looper exists, and after that failure
 * the JVM reports the class as unusable on every later access.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final HandlerDispatcher mainDispatcher;

    static {
        // Reading this field initializes the SystemProps class first.
        int systemPropsValue = SystemProps.value;
        String systemProperty;
        try {
            // A SecurityException is treated the same as an unset property.
            systemProperty = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
            systemProperty = null;
        }
        if (systemProperty != null) {
            Boolean.parseBoolean(systemProperty);
        }
        Iterator factoryIterator;
        try {
            // Any failure building the factory list is rethrown as ServiceConfigurationError,
            // keeping the original cause.
            factoryIterator = Arrays.asList(new MultiMainDispatcherFactory[]{new MultiMainDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        factoryIterator.getClass();
        IteratorWrapper iteratorWrapper = new IteratorWrapper(factoryIterator, (byte) 2);
        Iterator it = SequenceUtils.toList(new SequenceWrapper(iteratorWrapper)).iterator();
        MultiMainDispatcherFactory multiMainDispatcherFactory = null;
        // With several factories the first one is used; the rest are only null-checked through
        // getClass().
        if (it.hasNext()) {
            MultiMainDispatcherFactory multiMainDispatcherFactory2 = (MultiMainDispatcherFactory) it.next();
            if (it.hasNext()) {
                multiMainDispatcherFactory2.getClass();
                while (it.hasNext()) {
                    ((MultiMainDispatcherFactory) it.next()).getClass();
                }
                multiMainDispatcherFactory = multiMainDispatcherFactory2;
            } else {
                multiMainDispatcherFactory = multiMainDispatcherFactory2;
            }
        }
        if (multiMainDispatcherFactory != null) {
            Looper mainLooper = Looper.getMainLooper();
            // Looper.getMainLooper() returns null when the process has no main looper prepared,
            // and initialization then fails.
            if (mainLooper != null) {
                mainDispatcher = new HandlerDispatcher(MainHandlerFactory.createHandler(mainLooper), false);
            } else {
                ErrorLog.throwIllegalState("The main looper is not available");
                throw null;
            }
        } else {
            ErrorLog.throwIllegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            throw null;
        }
    }
}
