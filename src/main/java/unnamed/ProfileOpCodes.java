/*
 * Reads, writes, sizes and deletes lyrics files, either in a Storage Access Framework folder tree
 * whose URI is kept in the "lyrics_storage" preferences or, when none is set, in a local lyrics
 * directory. It also decodes arbitrary text files, saves downloaded lyrics and looks up lyrics
 * sources by id. Every lyrics helper checks for a tree URI first and falls back to plain files, so
 * both storage modes must stay in step when one path changes. The class also serves as several
 * callback singletons, and release, onResult and toString switch on their type byte.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance takes one role, chosen by type. The shared instances below use types 3, 4, 5, 7,
 * 8, 9 and 10. Only type 10 changes toString, and every type except 25 logs in release and
 * onResult.
 */
public class ProfileOpCodes implements MenuItemListener, InstallResultCallback, Callback, ContextKey {

    /**
     * Shared instances, one per type code; UNIT and DONE below alias typeTen, so all three are the
     * same object.
     */
    public static final ProfileOpCodes typeThree = new ProfileOpCodes((byte) 3);
    public static final ProfileOpCodes typeFour = new ProfileOpCodes((byte) 4);
    public static final ProfileOpCodes typeFive = new ProfileOpCodes((byte) 5);
    public static final ProfileOpCodes typeSeven = new ProfileOpCodes((byte) 7);
    public static final ProfileOpCodes typeEight = new ProfileOpCodes((byte) 8);
    public static final ProfileOpCodes typeNine = new ProfileOpCodes((byte) 9);
    public static final ProfileOpCodes typeTen = new ProfileOpCodes((byte) 10);
    /** The unit result (typeTen) as StyleSettingsMapper, TaskCallable and ClickActionFunction read it. */
    public static final ProfileOpCodes UNIT = typeTen;
    /** The same unit as SnackbarTask returns it. */
    public static final ProfileOpCodes DONE = typeTen;
    /**
     * Role selector read by release, onResult and toString; it is set once in the constructor.
     */
    public final byte type;

    public ProfileOpCodes(byte type) {
        this.type = type;
    }

    /**
     * Deletes fileName, used as given rather than trimmed to its last path segment. It deletes
     * from the tree folder if a tree URI is stored, otherwise from the local lyrics directory.
     * Returns true only when a file was found and its delete reported success.
     */
    public static boolean deleteLyrics(Context context, String fileName) {
        // Fails fast with NullPointerException on a null context, before any preference or file
        // access.
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_storage", 0);
        sharedPreferences.getClass();
        String string = sharedPreferences.getString("lyrics_tree_uri", null);
        Uri uri = string != null ? Uri.parse(string) : null;
        if (uri != null) {
            // With a stored tree URI, only the tree root is searched by name.
            DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri).findFile(fileName);
            if (documentFile == null) {
                return false;
            }
            if (documentFile.delete()) {
                return true;
            }
            return false;
        }
        // With no tree URI, falls back to external app storage, or to internal storage when
        // external is unavailable, and creates the lyrics directory if it is missing.
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            filesDir = context.getFilesDir();
        }
        File file = new File(filesDir, "lyrics");
        if (!file.exists()) {
            file.mkdirs();
        }
        File lyricsFile = new File(file, fileName);
        if (!lyricsFile.exists() || !lyricsFile.delete()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the document's size in bytes: the provider's _size column when positive, otherwise
     * the byte count from a full read of its stream. Example: _size reports 0 and the stream
     * yields 1500 bytes, so 1500 is returned. If the stream cannot be opened or reading throws,
     * the queried value (0 here) is returned instead.
     */
    public static long getLyricsSize(SettingsUi settingsUi, DocumentFile documentFile) {
        Object sizeResult;
        long querySize;
        Long countedSize;
        Uri uri = documentFile.uri;
        try {
            // Any failure of the query is captured as an ErrorResult and treated as size 0, so a
            // missing or unreadable column triggers the counting fallback.
            sizeResult = Long.valueOf(Coroutines.queryLong(documentFile.context, uri, "_size", 0L));
        } catch (Throwable th) {
            sizeResult = new ErrorResult(th);
        }
        if (!(sizeResult instanceof ErrorResult)) {
            querySize = ((Number) sizeResult).longValue();
        } else {
            querySize = 0;
        }
        if (querySize > 0) {
            return querySize;
        }
        // The provider reported no size, so count the bytes of the stream instead.
        try {
            InputStream inputStream = settingsUi.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                countedSize = null;
            } else {
                long total = 0;
                try {
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        total += (long) read;
                    }
                } catch (Throwable th) {
                    // The stream and the failure go to closeFinally before the failure is rethrown
                    // to the outer catch, which turns it into a null count.
                    LyricsUiHelpers.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
                countedSize = total;
            }
        } catch (Throwable th) {
            countedSize = null;
        }
        return countedSize != null ? countedSize.longValue() : querySize;
    }

    /**
     * Returns true when the last '/'-segment of path names a regular file. It looks in the local
     * lyrics directory if no tree URI is set, otherwise in the tree folder. A folder that cannot
     * be resolved gives false.
     */
    public static boolean checkLyricsExists(Context context, String path) {
        boolean isFile;
        context.getClass();
        String fileName = TextUtils2.substringAfterLast(path, '/');
        if (LyricsUiUtils.getLyricsTreeUri(context) == null) {
            return new File(LyricsUiUtils.getLyricsDir(context), fileName).isFile();
        }
        DocumentFile lyricsFolder = LyricsUiUtils.getLyricsFolder(context);
        if (lyricsFolder != null) {
            DocumentFile documentFile = lyricsFolder.findFile(fileName);
            if (documentFile == null || !documentFile.isFile()) {
                isFile = false;
            } else {
                isFile = true;
            }
            return isFile;
        }
        return false;
    }

    /**
     * Linear scan of LyricsSource.entries that returns the first source whose id equals tag, or
     * null when none matches. A null tag matches nothing because id.equals(null) is false.
     */
    public static LyricsSource findByTag(String tag) {
        ArraysJvm entries = LyricsSource.entries;
        entries.getClass();
        ArrayOrListIterator iterator = new ArrayOrListIterator(entries, (byte) 0);
        Object next;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (((LyricsSource) next).id.equals(tag)) {
                break;
            }
        }
        return (LyricsSource) next;
    }

    /**
     * Same lookup and result as checkLyricsExists: the local lyrics directory when no tree URI is
     * set, the tree folder otherwise, and false when the folder cannot be resolved.
     */
    public static boolean isLyricsPresent(Context context, String path) {
        boolean isFile;
        context.getClass();
        String fileName = TextUtils2.substringAfterLast(path, '/');
        if (LyricsUiUtils.getLyricsTreeUri(context) == null) {
            return new File(LyricsUiUtils.getLyricsDir(context), fileName).isFile();
        }
        DocumentFile lyricsFolder = LyricsUiUtils.getLyricsFolder(context);
        if (lyricsFolder != null) {
            DocumentFile documentFile = lyricsFolder.findFile(fileName);
            if (documentFile == null || !documentFile.isFile()) {
                isFile = false;
            } else {
                isFile = true;
            }
            return isFile;
        }
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onUpdate(int code, Object data) {
    }

    /**
     * Reads the lyrics stored under the name LyricsConfig.buildFileName derives from title, artist
     * and duration. It reads as UTF-8 from the tree, or through AppHelpers.readFileText locally.
     * Returns null when the file is absent, and rethrows any I/O failure unchecked through
     * sneakyThrow.
     */
    public static String readLyrics(Context context, String title, String artist, long duration) {
        try {
            InputStream inputStream;
            // A null context, title or artist fails here with NullPointerException before any
            // storage access.
            context.getClass();
            title.getClass();
            artist.getClass();
            Context applicationContext = context.getApplicationContext();
            SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                    .getSharedPreferences("lyrics_storage", 0);
            sharedPreferences.getClass();
            String string = sharedPreferences.getString("lyrics_tree_uri", null);
            Uri uri = string != null ? Uri.parse(string) : null;
            String fileName = LyricsConfig.buildFileName(title, artist, duration);
            if (uri == null) {
                File filesDir = context.getExternalFilesDir(null);
                if (filesDir == null) {
                    filesDir = context.getFilesDir();
                }
                File file = new File(filesDir, "lyrics");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File lyricsFile = new File(file, fileName);
                if (lyricsFile.exists()) {
                    return AppHelpers.readFileText(lyricsFile);
                }
            } else {
                DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri).findFile(fileName);
                if (documentFile != null && (inputStream = context.getContentResolver().openInputStream(documentFile.uri)) != null) {
                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    String text;
                    try {
                        text = Coroutines.readText(bufferedReader);
                    } catch (Throwable th) {
                        LyricsUiHelpers.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    bufferedReader.close();
                    return text;
                }
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Like readLyrics, but takes a path and uses only its last '/'-segment as the file name,
     * resolving the folder through LyricsUiUtils. Returns null when the file or the tree folder is
     * missing.
     */
    public static String readLyricsFile(Context context, String path) {
        try {
            InputStream inputStream;
            context.getClass();
            String fileName = TextUtils2.substringAfterLast(path, '/');
            Uri lyricsTreeUri = LyricsUiUtils.getLyricsTreeUri(context);
            if (lyricsTreeUri == null) {
                File file = new File(LyricsUiUtils.getLyricsDir(context), fileName);
                if (file.exists()) {
                    return AppHelpers.readFileText(file);
                }
            } else {
                DocumentFile lyricsFolder = LyricsUiUtils.getLyricsFolder(context);
                if (lyricsFolder != null) {
                    DocumentFile documentFile = lyricsFolder.findFile(fileName);
                    if (documentFile != null && (inputStream = context.getContentResolver().openInputStream(documentFile.uri)) != null) {
                        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                        String text;
                        try {
                            text = Coroutines.readText(bufferedReader);
                        } catch (Throwable th) {
                            LyricsUiHelpers.closeFinally(bufferedReader, th);
                            throw th;
                        }
                        bufferedReader.close();
                        return text;
                    }
                }
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads a whole document from uri into memory and decodes it. Returns TOO_LARGE past 30 MiB,
     * READ_FAILED when the stream is null or any read error occurs, and otherwise a SuccessResult2
     * holding the text.
     */
    public static Coroutines readTextFile(Context context, Uri uri) {
        Object readResult;
        context.getClass();
        uri.getClass();
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                boolean tooLarge = false;
                byte[] content = null;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            content = byteArrayOutputStream.toByteArray();
                            break;
                        }
                        // Files above 30 MiB are rejected.
                        if (read > 31457280 - total) {
                            tooLarge = true;
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                        total += read;
                    }
                } catch (Throwable th) {
                    LyricsUiHelpers.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
                if (tooLarge) {
                    return TextReadError.TOO_LARGE;
                }
                readResult = content;
            } else {
                readResult = null;
            }
        } catch (Throwable th) {
            readResult = new ErrorResult(th);
        }
        byte[] bytes = (byte[]) (!(readResult instanceof ErrorResult) ? readResult : null);
        if (bytes != null) {
            // An empty document decodes to an empty string rather than a failure.
            if (bytes.length == 0) {
                return new SuccessResult2("");
            }
            // A UTF-8 byte order mark (EF BB BF) is stripped and the remaining bytes are decoded
            // as UTF-8.
            if (bytes.length >= 3 && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65) {
                int length = bytes.length;
                LyricsUiUtils.checkToIndex(length, bytes.length);
                Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                return new SuccessResult2(new String(Arrays.copyOfRange(bytes, 3, length), charset));
            }
            // FF FE marks UTF-16 little-endian and FE FF marks big-endian; the two mark bytes are
            // dropped before decoding.
            if (bytes.length >= 2 && bytes[0] == -1 && bytes[1] == -2) {
                int length = bytes.length;
                LyricsUiUtils.checkToIndex(length, bytes.length);
                Charset charset2 = java.nio.charset.StandardCharsets.UTF_16LE;
                return new SuccessResult2(new String(Arrays.copyOfRange(bytes, 2, length), charset2));
            }
            if (bytes.length >= 2 && bytes[0] == -2 && bytes[1] == -1) {
                int length = bytes.length;
                LyricsUiUtils.checkToIndex(length, bytes.length);
                Charset charset3 = java.nio.charset.StandardCharsets.UTF_16BE;
                return new SuccessResult2(new String(Arrays.copyOfRange(bytes, 2, length), charset3));
            }
            // Without a byte order mark, the bytes are tried as UTF-8 first.
            Charset charset4 = java.nio.charset.StandardCharsets.UTF_8;
            String text = new String(bytes, charset4);
            // Replacement characters mean the bytes are not UTF-8; try GB18030 instead.
            if (TextUtils2.contains(text, (char) 65533)) {
                Object decoded;
                try {
                    Charset charsetForName = Charset.forName("GB18030");
                    decoded = new String(bytes, charsetForName);
                } catch (Throwable th) {
                    decoded = new ErrorResult(th);
                }
                // If GB18030 is unavailable or decoding throws, the UTF-8 text with its
                // replacement characters is kept.
                text = (String) (Results.exceptionOrNull(decoded) == null ? decoded : text);
            }
            return new SuccessResult2(text);
        }
        return TextReadError.READ_FAILED;
    }

    /**
     * Stores provider lyrics as a "downloaded" entry, but returns early when word-by-word lyrics
     * already exist for the same title, artist and duration, so this method does not replace them.
     */
    public static void saveDownloadedLyrics(Context context, String title, String artist, String album, long duration, LyricsProviderResult lyricsProviderResult) {
        title.getClass();
        if (LyricsStorage.hasWordByWordLyrics(context, title, artist, duration)) {
            return;
        }
        String lyrics = lyricsProviderResult.plainLrc;
        String translated = lyricsProviderResult.translatedLrc;
        lyrics.getClass();
        // With a non-blank translation, the saved text becomes the lines AppUtils.diffLyrics
        // returns, joined by newlines through LrcLineFormatter. If it returns none, the
        // translation is used only when the plain text is blank; otherwise the plain text is kept.
        if (translated != null && !TextUtils2.isBlank(translated)) {
            List diffLines = AppUtils.diffLyrics(lyrics, translated);
            if (diffLines.isEmpty()) {
                if (TextUtils2.isBlank(lyrics)) {
                    lyrics = translated;
                }
            } else {
                lyrics = Iterables.joinToString(diffLines, "\n", LrcLineFormatter.INSTANCE, 30);
            }
        }
        String providerId = lyricsProviderResult.plainProviderId;
        // A null provider id fails here, before the lock is taken.
        providerId.getClass();
        // Saving and notifying both happen under LyricsStorage.LOCK. Listeners are told only when the
        // save reports true.
        synchronized (LyricsStorage.LOCK) {
            if (AppHelpers.saveLyricsEntry(context, title, artist, duration, lyrics, album, "downloaded", providerId, true)) {
                LyricsStorage.notifyChanged();
            }
        }
    }

    /**
     * Returns the size in bytes of the lyrics file named by the last '/'-segment of path. In tree
     * mode it looks in the tree root, then in a "lyrics" subdirectory there. Locally it looks in
     * the lyrics directory, then in the lyrics root directory. Returns 0 when none of these holds
     * the file.
     */
    public static long getLyricsFileSize(SettingsUi settingsUi, String path) {
        String fileName = TextUtils2.substringAfterLast(path, '/');
        Uri lyricsTreeUri = LyricsUiUtils.getLyricsTreeUri(settingsUi);
        if (lyricsTreeUri != null) {
            DocumentFile treeFolder = DocumentFile.fromTreeUri(settingsUi, lyricsTreeUri);
            DocumentFile documentFile = treeFolder.findFile(fileName);
            DocumentFile nestedFile = null;
            if (documentFile == null) {
                DocumentFile lyricsSubfolder = treeFolder.findFile("lyrics");
                if (lyricsSubfolder != null) {
                    // A "lyrics" entry that is a file, not a directory, is ignored.
                    if (!lyricsSubfolder.isDirectory()) {
                        lyricsSubfolder = null;
                    }
                    if (lyricsSubfolder != null) {
                        nestedFile = lyricsSubfolder.findFile(fileName);
                    }
                }
                if (nestedFile == null) {
                    return 0L;
                }
                documentFile = nestedFile;
            }
            // Tree files are measured by getLyricsSize, which may read the whole stream when the
            // provider reports no size.
            return getLyricsSize(settingsUi, documentFile);
        }
        File file = new File(LyricsUiUtils.getLyricsDir(settingsUi), fileName);
        if (file.isFile()) {
            return file.length();
        }
        File rootFile = new File(LyricsUiUtils.getLyricsRootDir(settingsUi), fileName);
        if (!rootFile.isFile()) {
            rootFile = null;
        }
        if (rootFile != null) {
            return rootFile.length();
        }
        return 0L;
    }

    /**
     * Writes content as the file fileName, locally or in the tree folder, and returns true on
     * success. Every exception, including a failing local write, is caught by the outer handler
     * and reported as false.
     */
    public static boolean writeLyrics(Context context, String fileName, String content) {
        context.getClass();
        content.getClass();
        try {
            Uri lyricsTreeUri = LyricsUiUtils.getLyricsTreeUri(context);
            if (lyricsTreeUri == null) {
                AppHelpers.writeTextFile(new File(LyricsUiUtils.getLyricsDir(context), fileName), content);
                return true;
            }
            DocumentFile lyricsFolder = LyricsUiUtils.getLyricsFolder(context);
            if (lyricsFolder == null) {
                return false;
            }
            DocumentFile existingFile = lyricsFolder.findFile(fileName);
            DocumentFile targetFile;
            if (existingFile == null) {
                Context folderContext = lyricsFolder.context;
                Uri folderUri = lyricsFolder.uri;
                Uri uri = null;
                try {
                    // A failure to create the document is swallowed and leads to the false return
                    // below.
                    uri = DocumentsContract.createDocument(folderContext.getContentResolver(), folderUri, "application/octet-stream", fileName);
                } catch (Exception ignored) {
                }
                if (uri != null) {
                    targetFile = new DocumentFile(folderContext, uri);
                } else {
                    targetFile = null;
                }
                if (targetFile == null) {
                    return false;
                }
            } else {
                targetFile = existingFile;
            }
            // Records whether this call created the document, so only such a file is removed on
            // failure and an existing one is never deleted.
            boolean created = existingFile == null;
            Object writeResult;
            try {
                // Mode "wt" truncates the target, so an existing longer file keeps none of its old
                // tail.
                OutputStream outputStream = context.getContentResolver().openOutputStream(targetFile.uri, "wt");
                if (outputStream != null) {
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, java.nio.charset.StandardCharsets.UTF_8), 8192);
                    try {
                        bufferedWriter.write(content);
                    } catch (Throwable th) {
                        LyricsUiHelpers.closeFinally(bufferedWriter, th);
                        throw th;
                    }
                    bufferedWriter.close();
                    writeResult = Boolean.TRUE;
                } else {
                    writeResult = Boolean.FALSE;
                }
            } catch (Throwable th) {
                writeResult = new ErrorResult(th);
            }
            // A null output stream or any write exception counts as not written.
            boolean written = (Boolean) (writeResult instanceof ErrorResult ? Boolean.FALSE : writeResult);
            // Do not leave an empty file behind when writing a new one failed.
            if (!written && created) {
                Object deleteResult;
                try {
                    deleteResult = targetFile.delete();
                } catch (Throwable th) {
                    deleteResult = new ErrorResult(th);
                }
                // A failed or throwing delete is only logged; the method still returns false.
                if (!(Boolean) (deleteResult instanceof ErrorResult ? Boolean.FALSE : deleteResult)) {
                    Log.e("LyricsFileStore", "Unable to remove newly created SAF file after write failure: ".concat(fileName));
                }
            }
            return written;
        } catch (Throwable th) {
            return false;
        }
    }

    @Override
    public void notifyCallback(MenuAdapterItem menuAdapterItem, boolean state) {
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES; a package that is not installed throws
     * NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public void release() {
        // Type 25 stays silent; every other type, including all the shared instances, logs the
        // diagnostic.
        switch (this.type) {
            case 25:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public boolean dispatchCanceled(MenuAdapterItem menuAdapterItem) {
        return false;
    }

    /**
     * Maps an install result code to its name and logs it; codes outside the listed ones log an
     * empty message.
     */
    @Override
    public void onResult(int code, Object data) {
        switch (this.type) {
            case 25:
                break;
            default:
                String str = "";
                switch (code) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 are errors logged with data as the cause. For them, data must
                // be a Throwable or null, or the cast throws ClassCastException.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", str);
                    break;
                } else {
                    Log.e("ProfileInstaller", str, (Throwable) data);
                    break;
                }
        }
    }

    @Override
    public String toString() {
        // Type 10 prints as kotlin.Unit, matching what UNIT and DONE stand for; other types keep
        // the default identity string.
        switch (this.type) {
            case 10:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unchanged without a throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(th), so
        // the branch ends in a throw.
        throw (T) thrown;
    }
}
