/*
 * Builds the pieces of an app-filter picker for the FloatingControlController it is given. The
 * styling helpers read density and colours from the host's language context. queryLaunchableApps
 * asks the package manager for MAIN activities in the LAUNCHER and HOME categories and runs the
 * matches through a chain of mapped sequences into a list. showAppPicker loads the saved package
 * selection from the "display_scope" preferences, trims it to the offered list unless b is true,
 * and builds the dialog with a LyricsSourceAdapter around that selection. updateSelectAllButton
 * keeps the select-all button in step with the adapter's selection model.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppFilterController {
    /**
     * Volatile, so a write on one thread is seen by reads on another without locking.
     */
    public volatile List cachedApps;
    public volatile boolean loadingApps;
    public final FloatingControlController host;

    public AppFilterController(final FloatingControlController floatingControlController) {
        this.host = floatingControlController;
    }

    /**
     * The label shows deselect-all while every item is selected and select-all otherwise. With an
     * empty item list the button is disabled and dimmed to 45% alpha; with one or more items it is
     * enabled at full alpha.
     */
    public static void updateSelectAllButton(TextView selectAllButton, LyricsSourceAdapter adapter) {
        SelectionState selectionState = adapter.selectionModel;
        boolean isEmpty = ((List) selectionState.items).isEmpty();
        boolean isEnabled = !isEmpty;
        selectAllButton.setText(selectionState.areAllSelected() ? R.string.ui_deselect_all : R.string.ui_select_all);
        selectAllButton.setEnabled(isEnabled);
        selectAllButton.setAlpha(isEnabled ? 1.0f : 0.45f);
    }

    /**
     * Builds a new drawable on each call, so no two views share one instance. A 99dp corner radius
     * gives fully rounded ends on any view up to 198dp tall, with a 1dp stroke in the scheme's
     * stroke colour.
     */
    public final GradientDrawable createPillBackground() {
        SettingsUi c = this.host.getLanguageContext();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(c.dpToPx(99));
        drawable.setColor(UiHelper.getColorScheme(c).surfaceLight);
        drawable.setStroke(c.dpToPx(1), UiHelper.getColorScheme(c).stroke);
        return drawable;
    }

    /**
     * n is the rotation in degrees and s is passed on to createIconView. The button starts
     * INVISIBLE (4) and fully transparent, so the caller must show and fade it in.
     */
    public final ImageView createBackArrowButton(final float n, final String s) {
        SettingsUi c = this.host.getLanguageContext();
        ImageView imageView = AppUtils.createIconView(c, R.drawable.ic_air_arrow_back, UiHelper.getTitleColor(c), s);
        Drawable mutate = imageView.getDrawable();
        if (mutate != null) {
            // Auto-mirroring is turned off so that in right-to-left layouts the rotation alone
            // sets which way the arrow points.
            mutate.setAutoMirrored(false);
        }
        imageView.setRotation(n);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = c.dpToPx(7);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackground(this.createPillBackground());
        imageView.setElevation(c.dpToPx(4));
        imageView.setVisibility(4);
        imageView.setAlpha(0.0f);
        imageView.setOnTouchListener(new TouchScaleListener(0.94f));
        return imageView;
    }

    public final List queryLaunchableApps() {
        PackageManager packageManager = this.host.activity.getPackageManager();
        // Both intents resolve separately, so an app that matches both categories can appear in
        // both result sets.
        List intents = Iterables.listOf(new Intent[]{new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME")});
        IterableSequence intentSequence = new IterableSequence(intents, (byte)1);
        PackageResolver resolver = new PackageResolver(packageManager);
        MappedSequence resolved = new MappedSequence(intentSequence, resolver, (byte)0);

        UiCommand and = new UiCommand((byte)14);
        MappedSequence mapped = new MappedSequence(resolved, and, (byte)1);

        UiCommand and2 = new UiCommand((byte)22);
        TransformingIterable transformingIterable = new TransformingIterable(mapped, false, and2);

        UiCommand and3 = new UiCommand((byte)15);
        MappedSequence flattened = new MappedSequence(transformingIterable, and3, (byte)2);

        PackageResolver appResolver = new PackageResolver(packageManager, this);
        MappedSequence apps = new MappedSequence(flattened, appResolver, (byte)1);

        // getClass() here only forces a null check on the constant and has no other effect.
        String.CASE_INSENSITIVE_ORDER.getClass();
        SortKeyComparator comparator = new SortKeyComparator((byte)6);
        return SequenceUtils.toList(new MappedSequence(apps, comparator, (byte)3));
    }

    /**
     * When the application context is null, the settings activity itself opens the preferences. If
     * nothing is saved under "selectedPackages", the selection starts from
     * EmptySetHolder.INSTANCE.
     */
    public final AppPickerHandle showAppPicker(final List list, final boolean b) {
        SettingsUi settingsUi = this.host.getLanguageContext();
        settingsUi.getClass();

        Context applicationContext = settingsUi.getApplicationContext();
        SharedPreferences displayScopePrefs = (applicationContext == null ? settingsUi : applicationContext)
                .getSharedPreferences("display_scope", 0);
        displayScopePrefs.getClass();

        Set defaultPackages = EmptySetHolder.INSTANCE;
        Set<String> selectedPackages = displayScopePrefs.getStringSet("selectedPackages", defaultPackages);
        // The saved set is copied into a mutable set, because the set that SharedPreferences
        // returns must not be edited in place.
        Set selection = Iterables.toMutableSet(selectedPackages != null ? Iterables.toSet(selectedPackages) : defaultPackages);

        // When b is false, saved packages not in the offered list are dropped. For example, saved
        // {a, b} with list {a, c} leaves {a}.
        if (!b) {
            HashSet packageNames = new HashSet<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                packageNames.add(((DisplayScopeAppChoice) iterator.next()).packageName);
            }
            selection.retainAll(packageNames);
        }

        LyricsSourceAdapter adapter = new LyricsSourceAdapter(this, list, selection);

        // emptyViewHolder goes to LyricsScreenBuilder and is expected to hold the empty-state
        // TextView once showDialog returns.
        LyricViewHolder emptyViewHolder = new LyricViewHolder();

        LyricViewHolder sourceHolder = new LyricViewHolder();
        AppDialog dialog = UiHelper.showDialog(
                settingsUi,
                settingsUi.getString(R.string.ui_choose_apps),
                null,
                settingsUi.getString(R.string.ui_save),
                settingsUi.getString(R.string.ui_cancel),
                new LyricsSourceFunction(sourceHolder, this, settingsUi, list, adapter),
                new LyricsScreenBuilder(settingsUi, emptyViewHolder, this, b, adapter),
                null,
                new SettingsUpdateTask(settingsUi, selection, this, (byte)8),
                130
        );

        Object emptyRef = emptyViewHolder.value;
        // If the holder is still unset, no handle can be built and throwUninitialized is called;
        // the throw after it only satisfies flow analysis.
        if (emptyRef == null) {
            LyricsUiHelpers.throwUninitialized("empty");
            throw null;
        }
        return new AppPickerHandle(dialog, adapter, (TextView)emptyRef);
    }
}
