/*
 * Turns UI effects for a FloatingControlController into Android actions: settings screens,
 * permission requests, launcher requests, toasts, dialogs and a lyrics import chooser. transform
 * ignores effects while the host is inactive. It matches singleton effects by equality first and
 * data-carrying effects by type afterwards, returning ProfileOpCodes.typeTen for each handled
 * effect. An unrecognised effect goes to ErrorLog.noWhenBranchMatched. equals and hashCode
 * identify a handler by its viewModel together with the fixed handleUiEffect name and signature.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.List;
import java.util.Objects;

public final class UiEffectHandler implements Transform {
    /**
     * Supplies the activity used as Context, the toast presenter, the launcher channels, and the
     * views and contexts used for dialogs.
     */
    public final FloatingControlController viewModel;

    public UiEffectHandler(FloatingControlController viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object transform(Object obj, Completion continuation) {
        String formatInvalidLinesMessage;

        ProfileOpCodes Unit = ProfileOpCodes.typeTen;
        IndexKeyType effect = (IndexKeyType) obj;
        FloatingControlController activityHost = this.viewModel;
        ToastPresenter toastPresenter = activityHost.toastPresenter;
        ResultLaunchers effectChannels = activityHost.permissionHandler;
        Context context = activityHost.activity;
        // Effects that arrive before the host is ready are dropped, not queued, and still report
        // ProfileOpCodes.typeTen.
        if (!activityHost.isActive()) {
            return Unit;
        }
        if (LyricsUiHelpers.objectsEqual(effect, OverlayPermissionEffect.INSTANCE)) {
            // Opens the overlay permission screen for this app, identified by a "package:" URI
            // built from the package name.
            context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Objects.requireNonNull(Uri.parse("package:" + context.getPackageName()))));
        } else if (LyricsUiHelpers.objectsEqual(effect, NotificationPermissionEffect.INSTANCE)) {
            // On API 33 and above without POST_NOTIFICATIONS granted (checkSelfPermission returns
            // 0 only when granted), asks through the permission channel. Otherwise, including
            // older APIs or an already granted permission, it opens this app's notification
            // settings.
            if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                effectChannels.getClass();
                effectChannels.permissionChannel.request("android.permission.POST_NOTIFICATIONS");
            } else {
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                context.startActivity(intent);
            }
        } else if (LyricsUiHelpers.objectsEqual(effect, NotificationListenerEffect.INSTANCE)) {
            context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } else if (LyricsUiHelpers.objectsEqual(effect, UsageAccessEffect.INSTANCE)) {
            // The per-package usage access screen is tried first; any Throwable from startActivity
            // is captured as an ErrorResult instead of propagating.
            Intent intent2 = new Intent("android.settings.USAGE_ACCESS_SETTINGS", Objects.requireNonNull(Uri.parse("package:" + context.getPackageName())));
            Object result;

            try {
                context.startActivity(intent2);
                result = Unit;
            } catch (Throwable th) {
                result = new ErrorResult(th);
            }

            // Fall back to the generic usage access screen when the per-package one is unavailable.
            if (Results.exceptionOrNull(result) != null) {
                context.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            }
        } else if (LyricsUiHelpers.objectsEqual(effect, ClearFontImportEffect.INSTANCE)) {
            // Starts the font import launcher with a null input.
            effectChannels.importChannel.request(null);
        } else if (LyricsUiHelpers.objectsEqual(effect, OverlayStateEffect.INSTANCE)) {
            // These two requests reuse the input values stored on the launcher holder alongside
            // each channel.
            effectChannels.overlayChannel.request(effectChannels.overlayValue);
        } else if (LyricsUiHelpers.objectsEqual(effect, NotificationStateEffect.INSTANCE)) {
            effectChannels.notificationChannel.request(effectChannels.notificationValue);
        } else {
            if (effect instanceof ShowMessage) {
                ShowMessage effectMessage2 = (ShowMessage) effect;
                int resId = effectMessage2.messageRes;

                // The error flag chooses between an error toast and a normal toast for the same
                // string resource.
                if (effectMessage2.error) {
                    toastPresenter.showError(resId);
                    return Unit;
                } else {
                    toastPresenter.showMessage(resId);
                    return Unit;
                }
            }
            if (effect instanceof InvalidLyrics) {
                InvalidLyrics effectMessage3 = (InvalidLyrics) effect;
                List lines = effectMessage3.lines;

                // wordByWord picks which "no valid lyrics" resource is used to build the message
                // from the invalid lines; the message is then shown in a dialog titled with the
                // invalid-format text.
                if (effectMessage3.wordByWord) {
                    lines.getClass();

                    formatInvalidLinesMessage = AppHelpers.formatInvalidLinesMessage(context, lines, R.string.ui_import_no_valid_word_by_word_lyrics);
                } else {
                    lines.getClass();

                    formatInvalidLinesMessage = AppHelpers.formatInvalidLinesMessage(context, lines, R.string.ui_import_no_valid_plain_lyrics);
                }
                SettingsUi uiContext = activityHost.getLanguageContext();

                String invalidFormat = context.getString(R.string.ui_invalid_format);

                invalidFormat.getClass();
                UiHelper.showMessageDialog(uiContext, invalidFormat, formatInvalidLinesMessage);
                return Unit;
            }
            if (effect instanceof LookupFailed) {
                LookupFailed effectMessage4 = (LookupFailed) effect;
                String lookupErrorMessage = UiHelper.getLookupErrorMessage(context, effectMessage4.error);
                toastPresenter.showLookupError(lookupErrorMessage);
                return Unit;
            }
            if (effect instanceof LyricsUpdateEvent) {
                ServiceHolder serviceHolder = activityHost.getOverlayView();
                LyricsUpdateEvent effectMessage5 = (LyricsUpdateEvent) effect;
                SongIdentity songIdentity = effectMessage5.song;
                boolean z = effectMessage5.plainLrc;
                boolean z2 = effectMessage5.wordLrc;
                serviceHolder.getClass();
                LyricViewHolder lyricViewHolder = new LyricViewHolder();
                FloatingControlController ui = serviceHolder.controller;
                Context dialogContext = ui.activity;
                // Builds the import type chooser: a vertical layout padded 20, 12, 20 and 4 dp, a
                // bold 15sp heading, then three choice rows.
                LinearLayout linearLayout = new LinearLayout(dialogContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(ui.getLanguageContext().dpToPx(20), ui.getLanguageContext().dpToPx(12), ui.getLanguageContext().dpToPx(20), ui.getLanguageContext().dpToPx(4));
                TextView textView = new TextView(dialogContext);
                String title = songIdentity.title;
                String artist = songIdentity.artist;

                // The heading is the title alone when the artist is blank, otherwise "title -
                // artist", e.g. "Song - Band".
                String displayTitle = TextUtils2.isBlank(artist) ? title : title + " - " + artist;
                textView.setText(displayTitle);
                textView.setTextSize(15.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(UiHelper.getColorScheme(ui.getLanguageContext()).textStrong);
                textView.setPadding(0, 0, 0, ui.getLanguageContext().dpToPx(8));
                linearLayout.addView(textView);
                String string = dialogContext.getString(R.string.ui_plain_lyrics_lrc);

                string.getClass();
                // Each LRC row passes a null hint when its flag is true and a blocked-by hint when
                // it is false, and the flag itself is also passed. The two LrcExportAction
                // instances differ only in their byte argument.
                linearLayout.addView(serviceHolder.createChoiceRow(string, z ? null : dialogContext.getString(R.string.ui_plain_lrc_blocked_by_word_by_word), true, z, new LrcExportAction(serviceHolder, songIdentity, lyricViewHolder, (byte) 0)));
                String string2 = dialogContext.getString(R.string.ui_word_by_word_lyrics_lrc_file);

                string2.getClass();
                linearLayout.addView(serviceHolder.createChoiceRow(string2, z2 ? null : dialogContext.getString(R.string.ui_word_by_word_blocked_by_plain_lrc), false, z2, new LrcExportAction(serviceHolder, songIdentity, lyricViewHolder, (byte) 1)));
                String string3 = dialogContext.getString(R.string.ui_lyrics_format_guide);

                string3.getClass();
                // The format guide row always passes true and shows the examples hint.
                linearLayout.addView(serviceHolder.createChoiceRow(string3, dialogContext.getString(R.string.ui_view_lrc_examples_hint), false, true, new TaskRunner(serviceHolder, (byte) 5)));
                // The dialog is stored in lyricViewHolder only after showDialog returns. Both
                // export actions hold this same holder, so they can reach a dialog that did not
                // yet exist when they were built.
                lyricViewHolder.value = UiHelper.showDialog(ui.getLanguageContext(), dialogContext.getString(R.string.ui_choose_import_type), null, null, dialogContext.getString(R.string.ui_cancel), null, new AddViewAction(linearLayout, (byte) 0), null, null, 466);
                return Unit;
            }
            // The null return is reached only if ErrorLog.noWhenBranchMatched returns normally.
            if (!(effect instanceof ImportedFloatingFont)) {
                ErrorLog.noWhenBranchMatched();
                return null;
            }
            // A successful font import first calls restoreIfEnabled on the floating panel, then
            // shows a toast with the font's display name.
            activityHost.getFloatingPanel().restoreIfEnabled();

            ImportedFloatingFont effectMessage = (ImportedFloatingFont) effect;
            String importedMessage = context.getString(R.string.ui_font_import_success, effectMessage.displayName);

            importedMessage.getClass();
            toastPresenter.showFontImported(importedMessage);
        }
        return Unit;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two handlers are equal when both are UiEffectHandler and adapters built from their
        // viewModels with the same name and signature compare equal, so equality rests on
        // FunctionBaseAdapter.equals.
        return (obj instanceof Transform) && (obj instanceof UiEffectHandler) && new FunctionBaseAdapter(2, this.viewModel, FloatingControlController.class, "handleUiEffect", "handleUiEffect(Lcom/fensavio/airlyrics/app/viewmodel/MainUiEffect;)V", 4).equals(new FunctionBaseAdapter(2, ((UiEffectHandler) obj).viewModel, FloatingControlController.class, "handleUiEffect", "handleUiEffect(Lcom/fensavio/airlyrics/app/viewmodel/MainUiEffect;)V", 4));
    }

    @Override
    public final int hashCode() {
        // Folds the viewModel's hash together with the class hash and fixed constants, so handlers
        // sharing a viewModel get the same hash.
        return (((((((((((this.viewModel.hashCode() * 31) + FloatingControlController.class.hashCode()) * 31) - 752640115) * 31) - 61767329) * 31) + 1237) * 31) + 2) * 31) + (4 >> 1);
    }
}
