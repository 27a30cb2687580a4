/*
 * One class serves many unrelated roles, and the constructor picks which one. delegate holds the
 * wrapped object and type tags the role. Most methods cast delegate to the single type they
 * expect, so a method works only on an instance built for that role; for example, the ContentInfo
 * getters need a holder built from a ContentInfo, and putBooleanPref needs the Context
 * constructor. The roles cover menu and popup callbacks, swipe dismissal, window insets, view
 * model creation, profile install result logging, content info wrapping, preferences, request
 * numbering and lyrics lookup over a map of providers. A method called on a holder of another role
 * fails with ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.fensavio.airlyrics.media.MediaNotificationListenerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ObjectHolder implements MenuItemListener, MenuCallback, SwipeDismissCallback, HoverListener, ContentInfoBuilder, ContentInfoListener, InsetsListener, ViewModelFactory, InstallResultCallback, ContentListener
{
    /**
     * The wrapped object. Its runtime type must match what the methods used on this instance cast
     * it to.
     */
    public Object delegate;
    /**
     * Every constructor sets this role tag. toString reads it and treats 10 as the ContentInfo
     * wrapper.
     */
    public final byte type;

    public ObjectHolder(final Object delegate, final byte type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * Type 24 wraps SharedPreferences opened in mode 0. The application context is preferred, and
     * the given context is used only when getApplicationContext returns null.
     */
    public ObjectHolder(final Context context, final String name) {
        this.type = 24;
        context.getClass();
        final Context applicationContext = context.getApplicationContext();
        final SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context).getSharedPreferences(name, 0);
        sharedPreferences.getClass();
        this.delegate = sharedPreferences;
    }

    public ObjectHolder(final byte type, final boolean flag) {
        this.type = type;
    }

    public ObjectHolder(final Map delegate, final ItemMapper settingsLookup) {
        // The settings lookup is not kept: lookupOnlineLyrics is handed its sources by the caller.
        this.type = 20;
        // A null map is rejected here rather than at the first lookup.
        delegate.getClass();
        this.delegate = delegate;
    }

    /**
     * Type 13: delegate is a TextViewWatcher for the given view.
     */
    public ObjectHolder(final TextView textView) {
        this.type = 13;
        this.delegate = new TextViewWatcher(textView);
    }

    /**
     * Type 12: delegate is an EditTextWatcher for the given field.
     */
    public ObjectHolder(final EditText editText) {
        this.type = 12;
        this.delegate = new EditTextWatcher(editText, (byte)7);
    }

    /**
     * Type 10 wraps a finished ContentInfo, which the getClip, getFlags, getSource and
     * getContentInfo methods read.
     */
    public ObjectHolder(final ContentInfo obj) {
        this.type = 10;
        obj.getClass();
        this.delegate = obj;
    }

    /**
     * Type 9 holds a ContentInfo.Builder for the clip and source. setFlags, setLinkUri, setExtras
     * and build act on it.
     */
    public ObjectHolder(final ClipData clipData, final int source) {
        this.type = 9;
        this.delegate = ContentInfoHelper.newBuilder(clipData, source);
    }

    /**
     * Type 18 gets an AtomicInteger counter used by submitRequest, 19 an access-ordered
     * LinkedHashMap, and any other type an empty AtomicReference.
     */
    public ObjectHolder(final byte type) {
        this.type = type;
        switch (type) {
            case 18: {
                this.delegate = new AtomicInteger(0);
                return;
            }
            case 19: {
                // The third argument true orders entries by access rather than insertion, so a
                // read moves an entry to the end.
                this.delegate = new LinkedHashMap(0, 0.75f, true);
                return;
            }
            default: {
                this.delegate = new AtomicReference(null);
                return;
            }
        }
    }

    /**
     * Logs under the listener service's tag. A SecurityException swaps the message for a
     * notification-access hint but still logs the exception.
     */
    public static void logError(String message, final Throwable t) {
        if (t instanceof SecurityException) {
            message = "Need notification access permission";
        }
        Log.e("MediaNotificationListenerService", message, t);
    }

    /**
     * Writes one boolean to the wrapped preferences. b2 true uses commit, which writes
     * synchronously; false uses apply, which writes in the background.
     */
    public void putBooleanPref(final String s, final boolean b, final boolean b2) {
        final SharedPreferences.Editor edit = ((SharedPreferences)this.delegate).edit();
        edit.getClass();
        edit.putBoolean(s, b);
        if (b2) {
            edit.commit();
        }
        else {
            edit.apply();
        }
    }

    public void submitRequest(final SettingsUi activityContext, final LazyValue callable, final ItemMapper lambdaFunction) {
        // incrementAndGet gives each request a distinct, increasing number, starting at 1 on a
        // fresh holder. This number and the host's lastUpdateTime are captured now and handed to
        // the LyricsLoadTask that the host runs.
        final int andIncrement = ((AtomicInteger)this.delegate).incrementAndGet();
        final FloatingControlController host = activityContext.host;
        final long lastUpdateTime = host.lastUpdateTime;
        host.runAction(new LyricsLoadTask(callable, activityContext, lastUpdateTime, andIncrement, this, lambdaFunction));
    }

    /**
     * When the item is a MediaItemComponent, the whole menu tree is closed from its root, not just
     * the submenu. The event is then forwarded to the holder's callback if one is set.
     */
    @Override
    public void notifyCallback(final MenuAdapterItem menuAdapterItem, final boolean b) {
        if (menuAdapterItem instanceof MediaItemComponent) {
            ((MediaItemComponent)menuAdapterItem).parentMenu.getRootMenu().close(false);
        }
        final MenuItemListener callback = ((ListenerHolder)this.delegate).callback;
        if (callback != null) {
            callback.notifyCallback(menuAdapterItem, b);
        }
    }

    @Override
    public ContentInfoCompat build() {
        // Wraps the built ContentInfo in a new type 10 holder, so the result's getters read the
        // finished object.
        return new ContentInfoCompat(new ObjectHolder(((ContentInfo.Builder)this.delegate).build()));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo)this.delegate).getClip();
    }

    @Override
    public boolean onSwipeDismiss(final View view) {
        final DismissBehavior swipeDismissBehavior = (DismissBehavior)this.delegate;
        // The view is moved and faded only when canSwipeDismissView(view) is true. Otherwise
        // nothing changes and false is returned.
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            int isRtl = 0;
            if (view.getLayoutDirection() == 1) {
                isRtl = 1;
            }
            final int direction = swipeDismissBehavior.swipeDirection;
            int offset;
            // The sign depends on the swipe direction together with the layout direction, where 1
            // is right-to-left. E.g. direction 0 in right-to-left moves the view one width left.
            if ((direction == 0 && isRtl != 0) || (direction == 1 && isRtl == 0)) {
                offset = -view.getWidth();
            }
            else {
                offset = view.getWidth();
            }
            final WeakHashMap viewMap = CompatViews.viewMap;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            final SwipeListener listener = swipeDismissBehavior.listener;
            if (listener != null) {
                // The listener is told only after the view has been moved and made transparent.
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onIndexChanged(final int index) {
    }

    /**
     * Always returns false. A set listener only makes its owner's menu helper notify a change.
     */
    @Override
    public boolean onMenuItemSelected(final MenuAdapterItem menuAdapterItem, final MenuItem menuItem) {
        final MenuItemClickListener listener = (MenuItemClickListener)this.delegate;
        if (listener != null) {
            ((ToolbarMenuCallback)listener).owner.menuHelper.notifyChanged();
        }
        return false;
    }

    /**
     * Drops every pending post whose token is this menu item, which is the token
     * scheduleTransition uses.
     */
    @Override
    public void cancelPendingItem(final MenuAdapterItem menuAdapterItem, final MenuItem menuItem) {
        ((PopupHost)this.delegate).handler.removeCallbacksAndMessages(menuAdapterItem);
    }

    /**
     * Looks up the initializer whose key matches the requested class, scanning a copy of the array
     * in order; the first match wins. No match, or an initializer that returns null, ends in
     * IllegalArgumentException naming the class.
     */
    @Override
    public ViewModel create(final Class clazz, final CreationExtras creationExtras) {
        final ClassKey key = ClassKeyFactory.keyOf(clazz);
        final InitializerEntry[] initializers = (InitializerEntry[])this.delegate;
        final InitializerEntry[] array = Arrays.copyOf(initializers, initializers.length);
        final int length = array.length;
        InitializerEntry initializerEntry = null;
        int index = 0;
        while (index < length) {
            final InitializerEntry candidate = array[index];
            if (candidate.key.equals(key)) {
                initializerEntry = candidate;
                break;
            }
            ++index;
        }
        ViewModel viewModel;
        if (initializerEntry != null) {
            viewModel = (ViewModel)initializerEntry.initializer.map(creationExtras);
        }
        else {
            viewModel = null;
        }
        if (viewModel != null) {
            return viewModel;
        }
        final String message = "No initializer set for given class " + UiHelper.getClassName(key);
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public WindowInsetsCompat onApplyInsets(final View view, final WindowInsetsCompat insets) {
        final InsetsHolder impl = insets.impl;
        final InsetsContainer insetsContainer = (InsetsContainer)this.delegate;
        // Work is done only when the insets differ from the last ones stored, so an identical
        // dispatch changes nothing.
        if (!Objects.equals(insetsContainer.lastInsets, insets)) {
            insetsContainer.lastInsets = insets;
            final boolean hasTopInset = insets.getTop() > 0;
            insetsContainer.hasTopInset = hasTopInset;
            // Drawing stays on when there is a top inset or a background. For example, a top inset
            // of 0 with no background sets willNotDraw to true.
            insetsContainer.setWillNotDraw(!hasTopInset && insetsContainer.getBackground() == null);
            if (!impl.isRound()) {
                for (int childCount = insetsContainer.getChildCount(), index = 0; index < childCount; ++index) {
                    final View child = insetsContainer.getChildAt(index);
                    final WeakHashMap viewMap = CompatViews.viewMap;
                    if (child.getFitsSystemWindows() && ((InsetsLayoutParams)child.getLayoutParams()).behavior != null && impl.isRound()) {
                        break;
                    }
                }
            }
            insetsContainer.requestLayout();
        }
        // The insets are returned unchanged, not consumed.
        return insets;
    }

    /**
     * Posts the transition for a menu 200 ms from now with the menu as token, so cancelPendingItem
     * can remove it. The action gets the popup entry after the menu's own, or null when the menu
     * is last.
     */
    @Override
    public void scheduleTransition(final MenuAdapterItem menuAdapterItem, final MenuItemData menuItemData) {
        final PopupHost popupHost = (PopupHost)this.delegate;
        final Handler handler = popupHost.handler;
        // A null token removes every pending post on this handler, not only this menu's.
        handler.removeCallbacksAndMessages(null);
        final ArrayList entries = popupHost.entries;
        final int size = entries.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                // -1 marks a menu that is not among the entries, and nothing is posted then.
                index = -1;
                break;
            }
            if (menuAdapterItem == ((PopupEntry)entries.get(index)).menu) {
                break;
            }
            ++index;
        }
        if (index == -1) {
            return;
        }
        ++index;
        // For example, with 3 entries and the menu at index 2, index becomes 3, so next is null.
        final PopupEntry next = index < entries.size() ? (PopupEntry)entries.get(index) : null;
        handler.postAtTime(new PostedAction(this, next, menuItemData, menuAdapterItem), menuAdapterItem, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo)this.delegate).getFlags();
    }

    @Override
    public void release() {
        // Only writes a diagnostic log line.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo)this.delegate;
    }

    /**
     * Maps a profile install result code to its name. Codes 6, 7 and 8 are logged as errors with
     * data as the Throwable, and other codes at debug level; an unknown code logs an empty string.
     * In every case the code then becomes the receiver's result code.
     */
    @Override
    public void onResult(final int resultCode, final Object data) {
        String s;
        switch (resultCode) {
            case 1: {
                s = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                s = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                s = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                s = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                s = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            default: {
                s = "";
                break;
            }
        }
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", s);
        }
        else {
            // For these three codes data must be a Throwable or null, or the cast fails.
            Log.e("ProfileInstaller", s, (Throwable)data);
        }
        ((ProfileInstallReceiver)this.delegate).setResultCode(resultCode);
    }

    @Override
    public void onAttached(final MenuAdapterItem menuAdapterItem) {
        // Forwards the attach only when a callback is set.
        final ToolbarMenuCallback callback = (ToolbarMenuCallback)this.delegate;
        if (callback != null) {
            callback.onAttached(menuAdapterItem);
        }
    }

    @Override
    public void onCountChanged(final int count) {
    }

    @Override
    public void setLinkUri(final Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder)this.delegate, uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo)this.delegate).getSource();
    }

    @Override
    public void setExtras(final Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder)this.delegate, bundle);
    }

    @Override
    public void onProgress(final int index, final float progress) {
    }

    @Override
    public String toString() {
        // Only the ContentInfo wrapper shows its content; other roles use the default object
        // string.
        if (this.type != 10) {
            return super.toString();
        }
        else {
            return "ContentInfoCompat{" + (ContentInfo)this.delegate + "}";
        }
    }

    @Override
    public boolean dispatchCanceled(final MenuAdapterItem menuAdapterItem) {
        // Forwards only for items other than the holder's own menu. Returns false for the own menu
        // or when no callback is set.
        final ListenerHolder listenerHolder = (ListenerHolder)this.delegate;
        if (menuAdapterItem != listenerHolder.menu) {
            final MenuItemData item = ((MediaItemComponent)menuAdapterItem).item;
            final MenuItemListener callback = listenerHolder.callback;
            if (callback != null) {
                return callback.dispatchCanceled(menuAdapterItem);
            }
        }
        return false;
    }

    @Override
    public void setFlags(final int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder)this.delegate, flags);
    }

    /**
     * When enabled, looks up a stored lyrics record by title, artist and duration, then reads and
     * parses its word-by-word file if the name is non-blank and the file can be read. Non-empty
     * parsed lines produce a copy of the given result with those lines in place of its own. Every
     * other case returns the input unchanged.
     */
    public LyricsProviderResult enrichWithLocalLyrics(final Context context, final LyricsProviderResult lyricsResult, final String title, final String artist, final long durationMs, final boolean enabled) {
        if (enabled) {
            title.getClass();
            List lines;
            // Only the storage access is locked; the new result is built after the lock is
            // released.
            synchronized (LyricsStorage.LOCK) {
                lines = EmptyItems.INSTANCE;
                final LyricsIndexEntry record = AppUtils.findMatchingLyrics(context, title, artist, durationMs);
                if (record != null) {
                    String fileName = record.wordByWordFile;
                    // A blank file name is treated the same as a missing one.
                    if (TextUtils2.isBlank(fileName)) {
                        fileName = null;
                    }
                    if (fileName != null) {
                        final String text = ProfileOpCodes.readLyricsFile(context, fileName);
                        if (text != null) {
                            lines = AppUtils.parseLyricsJson(text).lines;
                        }
                    }
                }
            }
            if (!lines.isEmpty()) {
                final String plain_provider_id = lyricsResult.plainProviderId;
                final String plain_provider_name = lyricsResult.plainProviderName;
                final String plain_lrc = lyricsResult.plainLrc;
                final String translated_lrc = lyricsResult.translatedLrc;
                final String matched_title = lyricsResult.matchedTitle;
                final String matched_artist = lyricsResult.matchedArtist;
                final String matched_album = lyricsResult.matchedAlbum;
                final long matched_duration_ms = lyricsResult.matchedDurationMs;
                // Null checks on the copied strings; translatedLrc is the only copied string that
                // is not checked.
                plain_provider_id.getClass();
                plain_provider_name.getClass();
                plain_lrc.getClass();
                matched_title.getClass();
                matched_artist.getClass();
                matched_album.getClass();
                return new LyricsProviderResult(plain_provider_id, plain_provider_name, plain_lrc, translated_lrc, lines, matched_title, matched_artist, matched_album, matched_duration_ms);
            }
        }
        return lyricsResult;
    }

    /**
     * Tries each distinct source in list order. Returns the first result with non-blank plain or
     * translated lyrics. If none has any, the first provider's failure is thrown, or else null is
     * returned.
     */
    public LyricsProviderResult lookupOnlineLyrics(final List list, final PlainLyricsSearchRequest lyricsSearchRequest) {
        // Duplicate sources are removed before the loop, so a source listed twice is asked only
        // once.
        final List sources = Iterables.toList(Iterables.distinct(list));
        Throwable firstFailure = null;
        for (final LyricsSource lyricsSource : (List<LyricsSource>)sources) {
            final LyricsLookup tracer = lyricsSearchRequest.cancellationToken;
            // Cancellation is checked before each provider, after a failure and after a success,
            // so a cancelled search stops at the next check instead of trying more sources.
            tracer.throwIfCancelled();
            final Object provider = ((Map)this.delegate).get(lyricsSource);
            // A source with no registered provider aborts the whole lookup with
            // IllegalStateException, even after earlier failures.
            if (provider == null) {
                final String message = "No online lyrics provider registered for source: ".concat(lyricsSource.id);
                throw new IllegalStateException(message.toString());
            }
            final LyricsProvider lyricsProvider = (LyricsProvider)provider;
            sources.size();
            LyricsProviderResult fetchLyrics;
            try {
                final Object result = lyricsProvider.fetchLyrics(lyricsSearchRequest);
                // A failure result becomes a thrown exception, so it takes the same path as a
                // provider that throws.
                Results.throwOnFailure(result);
                fetchLyrics = (LyricsProviderResult)result;
            }
            catch (final Throwable t) {
                tracer.throwIfCancelled();
                // A CancellationException is rethrown at once instead of being recorded as a
                // provider failure.
                if (t instanceof CancellationException) {
                    throw t;
                }
                lyricsSearchRequest.title.getClass();
                String s;
                // The kind number only picks the provider name used in the warning log.
                switch (lyricsProvider.kind) {
                    case 0: {
                        s = "Local lyrics";
                        break;
                    }
                    case 1: {
                        s = "LRCLIB";
                        break;
                    }
                    case 2: {
                        s = "Musixmatch";
                        break;
                    }
                    default: {
                        s = "NetEase Lyrics";
                        break;
                    }
                }
                Log.w("AirLyricsLyrics", s.concat(" lookup failed"), t);
                // A failing provider is skipped, so later sources are still tried. Its error is
                // thrown only when no source has lyrics.
                if (firstFailure == null) {
                    firstFailure = t;
                }
                continue;
            }
            tracer.throwIfCancelled();
            if (fetchLyrics != null) {
                // A result counts only if its plain or translated lyrics are non-blank. A null or
                // empty result moves on to the next source without being recorded as a failure.
                if (!TextUtils2.isBlank(fetchLyrics.plainLrc)) {
                    sources.size();
                    return fetchLyrics;
                }
                final String translated_lrc = fetchLyrics.translatedLrc;
                if (translated_lrc != null && !TextUtils2.isBlank(translated_lrc)) {
                    sources.size();
                    return fetchLyrics;
                }
            }
            sources.size();
        }
        if (firstFailure != null) {
            throw LyricsUiHelpers.<RuntimeException>rethrow(firstFailure);
        }
        return null;
    }

    /**
     * Does anything only when the session has a host. It then clears stateSaved and stopped, and
     * calls BaseHeader.update() once if the store holds any non-null item.
     */
    public void refreshIfLoaded() {
        final LyricsSession session = (LyricsSession)this.delegate;
        if (session.host != null) {
            session.stateSaved = false;
            session.stopped = false;
            session.config.getClass();
            for (final Object next : session.store.getItems()) {
                if (next == null) {
                    continue;
                }
                BaseHeader.update();
                return;
            }
        }
    }

    /**
     * Sends a source-lost broadcast limited by setPackage to this app's own package, with the
     * source package name as the sourcePackage extra. A blank name sends nothing, and a null name
     * throws at the null check.
     */
    public void sendSourceLost(final String s) {
        s.getClass();
        final Context context = (MediaNotificationListenerService)this.delegate;
        final int defaultState = MediaNotificationListenerService.INITIAL_STATE;
        if (!TextUtils2.isBlank(s)) {
            Intent broadcast;
            if (TextUtils2.isBlank(s)) {
                broadcast = null;
            }
            else {
                broadcast = new Intent("com.fensavio.airlyrics.MEDIA_SOURCE_LOST");
                broadcast.setPackage(context.getPackageName());
                broadcast.putExtra("sourcePackage", s);
            }
            if (broadcast != null) {
                context.sendBroadcast(broadcast);
            }
        }
    }
}
