/*
 * Item mapper whose code picks one of five handlers for the value passed to map. The handlers
 * restart the import on media broadcasts, publish a lyrics state update, take a folder permission
 * and start an import, launch a RemoveLyricsAction for a split mode, or save the lyrics source
 * order. Every branch reports completion with ProfileOpCodes.typeTen, except an unknown split
 * mode, which returns null after ErrorLog.unreachable().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.List;

public final class LyricsActionHandler implements ItemMapper {

	public final byte code;
	public final FloatingControlController viewModel;

	public LyricsActionHandler(FloatingControlController viewModel, byte code) {
		this.code = code;
		this.viewModel = viewModel;
	}

    @Override
    public final Object map(Object value) {
		switch (code) {
			case 0: {
				Intent intent = (Intent) value;
				intent.getClass();
				viewModel.getFontPicker().getClass();
				boolean callRestart = LyricsUiHelpers.objectsEqual(intent.getAction(), "com.fensavio.airlyrics.MEDIA_UPDATE");
				// Only the MEDIA_UPDATE and MEDIA_SOURCE_LOST actions restart the import; any
				// other intent is ignored.
				if (callRestart || LyricsUiHelpers.objectsEqual(intent.getAction(), "com.fensavio.airlyrics.MEDIA_SOURCE_LOST")) {
					viewModel.restartImport();
				}
				return ProfileOpCodes.typeTen;
			}

			case 1: {
				((LyricsChange)value).getClass();
				ViewModelLyricsImport viewModelLyricsImport = viewModel.viewModel;
				// The update is tagged with the storage generation that is current at this moment.
				long generationForNewRequest = LyricsStorage.generation.get();
				StateUpdate lyricsEvent = new StateUpdate(generationForNewRequest, (byte) 3);
				viewModelLyricsImport.updateState(false, lyricsEvent);
				return ProfileOpCodes.typeTen;
			}

			case 2: {
				Uri uri = (Uri)value;
				ProfileOpCodes done = ProfileOpCodes.typeTen;
				uri.getClass();

				FloatingControlController target = viewModel.getOverlayView().controller;

				Object result;
				// Any throwable from taking the permission is caught and wrapped, so a failure
				// shows a toast and no import job is launched.
				try {
					target.activity.getContentResolver().takePersistableUriPermission(uri, 3);
					result = done;
				} catch (Throwable e) {
					result = new ErrorResult(e);
				}

				Object outcome = result;
				if (outcome instanceof ErrorResult) {
					target.toastPresenter.showMessage(R.string.ui_lyrics_folder_permission_failed);
					return done;
				}
				ViewModelLyricsImport viewModel = target.viewModel;
				ImportFontJob importFontJob = new ImportFontJob(viewModel, uri, null, (byte) 1);
				FloatingLyricsUtils.launchAsync(Coroutines.scopeOf(viewModel), null, importFontJob, 3);
				return done;
			}

			case 3: {
				SplitMode splitMode = (SplitMode)value;
				splitMode.getClass();

				ViewModelLyricsImport viewModel = this.viewModel.viewModel;
				// Maps by ordinal: 0 to PLAIN, 1 to WORD_BY_WORD and 2 to ALL.
				int ordinal = splitMode.ordinal();
				LyricsImportMode format;
				if (ordinal == 0) {
					format = LyricsImportMode.PLAIN;
				} else if (ordinal == 1) {
					format = LyricsImportMode.WORD_BY_WORD;
				} else if (ordinal == 2) {
					format = LyricsImportMode.ALL;
				} else {
					ErrorLog.unreachable();
					return null;
				}

				CurrentTrack track = viewModel.repository.currentTrack();
				// With no current track nothing is launched, yet the branch still reports
				// completion.
				if (track != null) {
					RemoveLyricsAction addLyricsAction = new RemoveLyricsAction(viewModel, track, format, null, (byte) 1);
					FloatingLyricsUtils.launchAsync(Coroutines.scopeOf(viewModel), null, addLyricsAction, 3);
				}

				return ProfileOpCodes.typeTen;
			}

			default: {
				ProfileOpCodes done = ProfileOpCodes.typeTen;

				List queryList = (List) value;
				queryList.getClass();
                Context context = viewModel.activity;
				// Keep only the sources that may be selected
				ArrayList filtered = new ArrayList();
				for (Object item : queryList) {
					LyricsSource source = (LyricsSource) item;
					LyricsSource.companion.getClass();
					if (LyricsSource.selectable.contains(source)) {
						filtered.add(item);
					}
				}
				// Duplicates are dropped through a set before saving; e.g. sources [A, B, A],
				// where B is not selectable, leave [A].
				List order = Iterables.toList(Iterables.toMutableSet(filtered));
				Context applicationContext = context.getApplicationContext();
				// The application context is used when one is available; otherwise the held
				// activity is used.
				if (applicationContext != null) {
					context = applicationContext;
				}
				SharedPreferences sharedPreferences = context.getSharedPreferences("lyrics_settings", 0);
				sharedPreferences.getClass();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.getClass();

				String joinedKeys = Iterables.joinToString(order, ",", new UiCommand((byte) 13), 30);
				editor.putString("lyrics_source_order", joinedKeys);

				LyricsSource firstSource = (LyricsSource)Iterables.firstOrNull(order);
				String sourceName;
				// When no selectable source is left, the current source falls back to local_only.
				if (firstSource != null) {
					sourceName = firstSource.id;
				} else {
					ProfileOpCodes companion = LyricsSource.companion;
					sourceName = "local_only";
				}

				editor.putString("lyrics_source", sourceName);
				// apply updates the preferences in memory at once and writes them to disk in the
				// background.
				editor.apply();

				FloatingWindowController controller = viewModel.getFloatingPanel();
				boolean currentVisible = ((MainScreenState)controller.stateHolder.uiState.getValue()).foreground.overlay.visible;
				// REFRESH is sent to the overlay only while it is visible.
				if (currentVisible) {
					OverlayCommand updateCommand = OverlayCommand.REFRESH;
					controller.sendCommand(updateCommand);
				}

				return done;
			}
		}
    }
}
