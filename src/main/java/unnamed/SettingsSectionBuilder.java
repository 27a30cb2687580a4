/*
 * Fills a settings LinearLayout with one of three sections chosen by kind. Kind 0 adds the search
 * strategy toggle buttons, and kind 1 adds the local lyrics folder text and its choose and copy
 * actions. Any other kind, including the 2 set by the three-argument constructor, adds the plain
 * lyrics source picker. Label strings come from the resources SettingsUi, and views are built
 * against the context SettingsUi through LyricsUiHelpers. The source picker makes one button per
 * available source, then a grid and a refresh function that share holders with those buttons, and
 * runs the refresh once at the end.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SettingsSectionBuilder implements ItemMapper {
    public final byte kind;
    public final SettingsUi context;
    public final SettingsUi resources;
    public final SourceSelection settings;

    public SettingsSectionBuilder(SettingsUi settingsUi1, SettingsUi settingsUi2, SourceSelection sourceSelection, byte type) {
        this.kind = type;
        this.context = settingsUi1;
        this.resources = settingsUi2;
        this.settings = sourceSelection;
    }

    public SettingsSectionBuilder(SourceSelection sourceSelection, SettingsUi settingsUi1, SettingsUi settingsUi2) {
        // Kind 2 falls to the default branch, which builds the source picker.
        this.kind = (byte)2;
        this.settings = sourceSelection;
        this.context = settingsUi1;
        this.resources = settingsUi2;
    }

    @Override
    public final Object map(Object viewParent) {
        switch (this.kind) {
            case 0:
                LinearLayout layout0 = (LinearLayout)viewParent;
                layout0.getClass();
                String lbl0 = this.resources.getString(R.string.ui_search_strategy);
                lbl0.getClass();
                layout0.addView(LyricsUiHelpers.createTitleText(this.context, lbl0));
                // The button's label shows the setting's current value, and the listener is given
                // the same button.
                String fallbackStatus = this.resources.getString(this.settings.onlineFallback ? R.string.ui_online_fallback_on : R.string.ui_online_fallback_off);
                fallbackStatus.getClass();
                TextView fallbackBtn = LyricsUiHelpers.createActionButton(this.context, fallbackStatus, new ValueHolder((byte)11));
                // Listener type 1 is paired with the online fallback button and type 0 with the
                // auto-save button below.
                fallbackBtn.setOnClickListener(new SettingToggleListener(this.resources, fallbackBtn, this.context, (byte)1));
                layout0.addView(fallbackBtn);
                String saveStatus = this.resources.getString(this.settings.autoSave ? R.string.ui_auto_save_on : R.string.ui_auto_save_off);
                saveStatus.getClass();
                TextView saveBtn = LyricsUiHelpers.createActionButton(this.context, saveStatus, new ValueHolder((byte)10));
                saveBtn.setOnClickListener(new SettingToggleListener(this.resources, saveBtn, this.context, (byte)0));
                layout0.addView(saveBtn);
                return ProfileOpCodes.typeTen;
            case 1:
                LinearLayout layout1 = (LinearLayout)viewParent;
                layout1.getClass();
                String titleFolder = this.resources.getString(R.string.ui_local_lyrics_folder);
                titleFolder.getClass();
                layout1.addView(LyricsUiHelpers.createTitleText(this.context, titleFolder));
                String saveFolderLabel = this.resources.getString(R.string.ui_save_folder);
                StringBuilder descBuilder = new StringBuilder();
                // The folder is appended directly after the label, which ends with its own
                // separator; a null folder shows as "null".
                descBuilder.append(saveFolderLabel);
                descBuilder.append(this.settings.saveFolder);
                layout1.addView(LyricsUiHelpers.createDescriptionText(this.context, descBuilder.toString()));
                String hintStr = this.resources.getString(R.string.ui_lyrics_folder_scope_hint);
                hintStr.getClass();
                layout1.addView(LyricsUiHelpers.createSubtitleText(this.context, hintStr));
                String chooseFolder = this.resources.getString(R.string.ui_choose_lyrics_save_folder);
                chooseFolder.getClass();
                // TaskCallable types 8 and 9 back the choose-folder and copy-folder buttons
                // respectively.
                layout1.addView(LyricsUiHelpers.createActionButton(this.context, chooseFolder, new TaskCallable(this.resources, (byte)8)));
                String copyFolder = this.resources.getString(R.string.ui_copy_lyrics_save_folder);
                copyFolder.getClass();
                layout1.addView(LyricsUiHelpers.createActionButton(this.context, copyFolder, new TaskCallable(this.resources, (byte)9)));
                return ProfileOpCodes.typeTen;
            default:
                LinearLayout layout2 = (LinearLayout)viewParent;
                layout2.getClass();
                LyricViewHolder activeSourcesHolder = new LyricViewHolder();
                // This holder is shared by reference with every button's click listener and with
                // the refresh function, so all of them work on the same selection list.
                activeSourcesHolder.value = Iterables.toList(this.settings.selectedSources);

                String plainTitle = this.resources.getString(R.string.ui_plain_lyrics_source);
                plainTitle.getClass();
                layout2.addView(LyricsUiHelpers.createTitleText(this.context, plainTitle));

                // These holders are created empty before the loop: each listener needs the refresh
                // holder now, while the refresh function can only be built after the loop from the
                // finished button map.
                LyricViewHolder gridHolder = new LyricViewHolder();
                LyricViewHolder updateUiFunction = new LyricViewHolder();
                Iterable providersList = this.settings.availableSources;
                // The map's capacity is derived from the number of sources and raised to at least
                // 16.
                int mapSize = Iterables.mapCapacity(Iterables.collectionSizeOrDefault(providersList));
                if (mapSize < 16) mapSize = 16;
                // A LinkedHashMap keeps the buttons in the same order as the available sources.
                LinkedHashMap buttonMap = new LinkedHashMap(mapSize);

                Iterator it = providersList.iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    LyricsSource provider = (LyricsSource)key;
                    provider.getClass();
                    int labelId = 0;
                    // Ordinals 0 to 3 each get a label. Any other ordinal reports an unexpected
                    // branch and returns null, and none of the buttons made so far are added to
                    // the layout.
                    switch (provider.ordinal()) {
                        case 0:
                            labelId = R.string.ui_local_only;
                            break;
                        case 1:
                            labelId = R.string.provider_netease_compact;
                            break;
                        case 2:
                            labelId = R.string.provider_musixmatch_compact;
                            break;
                        case 3:
                            labelId = R.string.provider_lrclib;
                            break;
                        default:
                            ErrorLog.unexpectedBranch();
                            return null;
                    }
                    String buttonText = this.resources.getString(labelId);
                    buttonText.getClass();
                    
                    LyricsSourceButton btn = new LyricsSourceButton(this.context, provider, buttonText);
                    btn.setOnClickListener(new SourceClickListener(
                        activeSourcesHolder,
                        provider,
                        this.resources,
                        updateUiFunction,
                        btn
                    ));
                    buttonMap.put(key, btn);
                }

                // The grid and the refresh function are stored only after every button exists, so
                // the refresh function receives the complete map.
                gridHolder.value = new ButtonBar(this.context);
                updateUiFunction.value = new LyricsSourceFunction(
                    buttonMap, 
                    activeSourcesHolder, 
                    this.settings, 
                    gridHolder, 
                    this.resources
                );

                Object grid = gridHolder.value;
                if (grid == null) {
                    LyricsUiHelpers.throwUninitialized("sourceGrid");
                    throw null;
                }
                // The grid is attached to the layout before the refresh function first runs.
                layout2.addView((ButtonBar)grid);

                Object updater = updateUiFunction.value;
                if (updater == null) {
                    LyricsUiHelpers.throwUninitialized("refreshSourceOptions");
                    throw null;
                }
                ((ItemMapper)updater).map(Boolean.FALSE);
                return ProfileOpCodes.typeTen;
        }
    }
}
