/*
 * Builds four launchers, each tied to a callback and a distinct request code, and routes their
 * answers back through a tagged ResultFragment. request finds or adds the fragment, binds it to
 * this instance, and starts the picker or permission request from it. The fragment then finds the
 * launcher by request code and calls deliver. Because the fragment outlives the activity, both the
 * constructor and fragment() rebind its owner, so answers reach the newest callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * The four pickers and requests whose answer comes back to the main screen: a lyrics file, a font
 * file, the lyrics folder, and the notification permission. Answers are received by a headless
 * fragment, which the system keeps across activity recreation; each new graph binds it again.
 */
public final class ResultLaunchers {
    /**
     * The tag by which the fragment is found again after recreation, so each activity has one such
     * fragment.
     */
    static final String FRAGMENT_TAG = "airlyrics.result_launchers";
    /**
     * Lyrics files come as .lrc, .ttml or .txt, which providers label in several ways.
     */
    static final String[] LYRICS_TYPES = {"text/*", "application/octet-stream", "application/xml", "application/ttml+xml"};
    /**
     * Generic font types, older specific labels and octet-stream, so a file with any of these
     * labels can be chosen.
     */
    static final String[] FONT_TYPES = {"font/*", "application/x-font-ttf", "application/x-font-otf", "application/font-sfnt", "application/vnd.ms-opentype", "application/octet-stream"};

    public final Activity activity;
    /**
     * Lyrics file to import (OverlayStateEffect).
     */
    public final Launcher overlayChannel;
    /**
     * Kept beside its launcher as the input a kind 0 request expects, a String array of MIME
     * types.
     */
    public final String[] overlayValue;
    /**
     * Font file to import (NotificationStateEffect).
     */
    public final Launcher notificationChannel;
    public final String[] notificationValue;
    /**
     * Folder the lyrics are saved in (ClearFontImportEffect).
     */
    public final Launcher importChannel;
    /**
     * POST_NOTIFICATIONS (NotificationPermissionEffect).
     */
    public final Launcher permissionChannel;

    public ResultLaunchers(Activity activity, ItemMapper onLyricsFile, ItemMapper onFontFile, ItemMapper onLyricsTree, ItemMapper onNotificationPermission) {
        this.activity = activity;
        // Request codes 0x4101 to 0x4104 must stay distinct, because launcherFor returns the first
        // match.
        this.overlayChannel = new Launcher(this, onLyricsFile, 0x4101, (byte) 0);
        this.overlayValue = LYRICS_TYPES;
        this.notificationChannel = new Launcher(this, onFontFile, 0x4102, (byte) 0);
        this.notificationValue = FONT_TYPES;
        this.importChannel = new Launcher(this, onLyricsTree, 0x4103, (byte) 1);
        this.permissionChannel = new Launcher(this, onNotificationPermission, 0x4104, (byte) 2);
        // A fragment kept from before a recreation still holds the old graph's launchers.
        Fragment existing = activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Only rebinds here; no fragment is added until a launcher is first used.
        if (existing instanceof ResultFragment) {
            ((ResultFragment) existing).owner = this;
        }
    }

    final ResultFragment fragment() {
        FragmentManager manager = this.activity.getFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        ResultFragment fragment;
        if (existing instanceof ResultFragment) {
            fragment = (ResultFragment) existing;
        } else {
            fragment = new ResultFragment();
            // commitNow attaches the fragment synchronously, so startActivityForResult on it can
            // follow at once.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        // Rebound every time, so a fragment found from an earlier instance forwards to these
        // callbacks.
        fragment.owner = this;
        return fragment;
    }

    final Launcher launcherFor(int requestCode) {
        // Linear search over the four launchers; null means the code belongs to none of this
        // instance's launchers.
        Launcher[] launchers = {this.overlayChannel, this.notificationChannel, this.importChannel, this.permissionChannel};
        for (Launcher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                return launcher;
            }
        }
        return null;
    }

    /**
     * Kind 0 opens one document of the given MIME types, 1 a document tree, 2 asks for a
     * permission.
     */
    public static final class Launcher {
        public final ResultLaunchers owner;
        public final ItemMapper callback;
        public final int requestCode;
        public final byte kind;

        Launcher(ResultLaunchers owner, ItemMapper callback, int requestCode, byte kind) {
            this.owner = owner;
            this.callback = callback;
            this.requestCode = requestCode;
            this.kind = kind;
        }

        public final void request(Object input) {
            ResultFragment fragment = this.owner.fragment();
            if (this.kind == 2) {
                // Kind 2 expects input to be a permission name; the answer arrives in
                // onRequestPermissionsResult.
                fragment.requestPermissions(new String[]{(String) input}, this.requestCode);
                return;
            }
            Intent intent;
            if (this.kind == 0) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The wildcard type combined with EXTRA_MIME_TYPES lets the picker offer files of
                // any listed type rather than one.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input);
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // Without an initial Uri, the picker opens at its own default location.
                if (input != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, (Uri) input);
                }
            }
            try {
                fragment.startActivityForResult(intent, this.requestCode);
            } catch (ActivityNotFoundException e) {
                // No picker on the device: the same as a cancelled pick.
                deliver(null);
            }
        }

        final void deliver(Object result) {
            // A cancelled folder pick gives nothing to the folder handler, which needs a Uri.
            if (result == null && this.kind == 1) {
                return;
            }
            // Kind 0 receives a Uri or null, and kind 2 a Boolean grant flag.
            this.callback.map(result);
        }
    }

    /**
     * Receives the answers for the launchers of the graph bound to it.
     */
    public static final class ResultFragment extends Fragment {
        /**
         * A plain field that the system does not restore, so after recreation it is null until a
         * new ResultLaunchers binds it.
         */
        ResultLaunchers owner;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // While unbound, or for a code no launcher owns, the answer goes to the default
            // handling.
            Launcher launcher = this.owner == null ? null : this.owner.launcherFor(requestCode);
            if (launcher == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            // Only RESULT_OK with data counts. A cancel or missing data delivers null, which
            // deliver then drops for kind 1.
            launcher.deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Launcher launcher = this.owner == null ? null : this.owner.launcherFor(requestCode);
            if (launcher != null) {
                // An empty grant array, as from an interrupted request, is reported as false.
                launcher.deliver(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
