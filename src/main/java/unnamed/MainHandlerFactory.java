/*
 * Creates a Handler whose messages are asynchronous, so sync barriers do not hold them back, and
 * picks the API by SDK level. The static initializer tries this for the main looper and turns any
 * failure into an ErrorResult, so class loading does not break.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class MainHandlerFactory {
    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            result = new HandlerHolder(createHandler(Looper.getMainLooper()), false);
        } catch (Throwable th) {
            result = new ErrorResult(th);
        }
        HandlerHolder mainHolder = (HandlerHolder) (result instanceof ErrorResult ? null : result);
    }

    public static final Handler createHandler(Looper looper) {
        try {
            // Handler.createAsync does not exist below API 28, so the hidden (Looper, Callback,
            // boolean) constructor is looked up by reflection. If that constructor is absent, a
            // plain synchronous Handler is returned.
            if (Build.VERSION.SDK_INT < 28) {
                Constructor<Handler> constructor;
                try {
                    constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                } catch (NoSuchMethodException unused) {
                    return new Handler(looper);
                }
                return constructor.newInstance(looper, null, Boolean.TRUE);
            }
            // From API 28 the static createAsync is invoked reflectively with a null receiver.
            Object handler = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
            handler.getClass();
            return (Handler) handler;
        } catch (Throwable thrown) {
            // Any reflection failure, including InvocationTargetException, is rethrown unchanged
            // as an unchecked throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
