/*
 * Loads a downloadable font without blocking the caller. load records the callback and queues work
 * on a lazily created single-thread pool. fetchFont queries the provider synchronously and keeps
 * only the first font, and createTypeface opens that font's file to build a Typeface. cleanUp
 * detaches the callback and stops the pool. All fields that load and cleanUp change are guarded by
 * lock, because they may be called from different threads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the emoji font from its provider on a background executor (DeferredRunnable kind 5 does
 * the work) and reports the typeface with its metadata, or the failure, to the load callback.
 */
public final class FontRequestLoader implements MetadataLoader {
    /**
     * Guards loadCallback, executor and ownExecutor, so a cleanUp cannot interleave with a load
     * that is creating the pool or queueing work.
     */
    public final Object lock = new Object();
    public final Context context;
    public final FontRequestSpec request;
    public Executor executor;
    public ThreadPoolExecutor ownExecutor;
    public UiHelper loadCallback;

    public FontRequestLoader(Context context, FontRequestSpec request) {
        // The application context is kept instead of the given one, so the loader does not hold on
        // to an activity.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(UiHelper callback) {
        synchronized (lock) {
            loadCallback = callback;
            if (executor == null) {
                // The pool has no core threads and at most one worker, which stops after 15 s
                // idle. The deque is unbounded, so repeated loads queue and run one after another.
                ownExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
                executor = ownExecutor;
            }
            // Every call queues a new task, so calling load twice fetches twice, and the callback
            // stored is always the latest one passed.
            executor.execute(new DeferredRunnable(this, (byte) 5));
        }
    }

    /** Asks the provider for the font; a failed query throws with the provider's status. */
    public FontResult fetchFont() throws Exception {
        // The certificate list is cast without checks, so it must really hold lists of byte
        // arrays, or FontRequest use fails later.
        FontRequest fontRequest = new FontRequest(request.providerAuthority, request.providerPackage, request.query, (List<List<byte[]>>) request.certificates);
        // fetchFonts blocks until the provider answers and gets no cancellation signal here, so
        // this method must run on a worker thread.
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, fontRequest);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first returned font is used. Its resultCode is copied into the result, not
        // checked here.
        FontsContract.FontInfo font = fonts[0];
        return new FontResult(font.getUri(), font.getTtcIndex(), font.getWeight(), font.isItalic(), font.getResultCode());
    }

    /** Drops the callback and stops the executor this loader made itself. */
    public void cleanUp() {
        synchronized (lock) {
            loadCallback = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
                ownExecutor = null;
            }
            // Both executor fields are cleared, so the next load builds a fresh pool instead of
            // reusing a shut-down one.
            executor = null;
        }
    }

    /** A typeface read from the first font's file, or null when it cannot be opened. */
    public static Typeface createTypeface(Context context, FontResult[] fonts, int style) {
        // fonts must hold at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException here rather than returning null.
        FontResult font = fonts[0];
        // try-with-resources closes the descriptor once the typeface is built or building fails.
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(font.uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            return new Typeface.Builder(descriptor.getFileDescriptor()).setTtcIndex(font.ttcIndex).setWeight(font.weight).setItalic(font.italic).build();
        } catch (java.io.IOException e) {
            // An IOException while opening or closing gives null, the same answer as a missing
            // descriptor.
            return null;
        }
    }
}
