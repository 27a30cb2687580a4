/*
 * Runs one of three background jobs on a picked content Uri, chosen by variant. Variant 0 decides
 * whether a document can be imported as lyrics, from its name, extension, MIME type and size.
 * Variant 1 copies a .ttf or .otf file into private storage as the custom font and records it in
 * preferences. Any other variant checks a document tree, makes sure it has a lyrics folder and an
 * index file, and stores the tree Uri. apply builds a fresh task through create, which keeps the
 * same variant, env and uri, and then runs that task's invokeSuspend.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.LruCache;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FontImportTask extends ContinuationImpl implements BinaryFunction {
    /**
     * 0 and 1 pick the first two jobs in invokeSuspend; any other value runs the default branch,
     * and create turns it into 2.
     */
    public final byte variant;
    public final ViewModelLyricsImport env;
    public final Uri uri;

    public FontImportTask(ViewModelLyricsImport viewModelLyricsImport, Uri uri, Completion completion,
            byte variant) {
        super(completion);
        this.variant = variant;
        this.env = viewModelLyricsImport;
        this.uri = uri;
    }

    /**
     * obj must be a TaskScope and obj2 a Completion, or the casts throw. Every branch does the
     * same thing: it creates a copy bound to the completion and runs it with
     * ProfileOpCodes.typeTen as the result. create ignores the scope it is given.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        byte b = this.variant;
        TaskScope scope = (TaskScope) obj;
        Completion completion = (Completion) obj2;
        switch (b) {
            case 0:
                return ((FontImportTask) create(completion, scope)).invokeSuspend(
                        ProfileOpCodes.typeTen);
            case 1:
                return ((FontImportTask) create(completion, scope)).invokeSuspend(
                        ProfileOpCodes.typeTen);
            default:
                return ((FontImportTask) create(completion, scope)).invokeSuspend(
                        ProfileOpCodes.typeTen);
        }
    }

    /**
     * Returns a new task instead of reusing this one, so each run has its own continuation bound
     * to the given completion.
     */
    @Override
    public final Completion create(Completion completion, Object obj) {
        byte b = this.variant;
        Uri uri = this.uri;
        ViewModelLyricsImport viewModelLyricsImport = this.env;
        switch (b) {
            case 0:
                return new FontImportTask(viewModelLyricsImport, uri, completion, (byte) 0);
            case 1:
                return new FontImportTask(viewModelLyricsImport, uri, completion, (byte) 1);
            default:
                return new FontImportTask(viewModelLyricsImport, uri, completion, (byte) 2);
        }
    }

    /**
     * Does its content-resolver and file work directly and returns a result object whose kind
     * depends on the variant: a verdict singleton for 0, a SuccessResult or failure singleton for
     * 1, a Boolean otherwise. The result argument is only checked for failure.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object obj;
        byte b = this.variant;
        Uri uri = this.uri;
        ViewModelLyricsImport viewModelLyricsImport = this.env;
        switch (b) {
            case 0: {
                // checks whether the picked document can be imported as lyrics
                Coroutines.throwOnFailure(result);
                LyricsStore lyricsStore = viewModelLyricsImport.repository;
                Context context = (Context) lyricsStore.context;
                // Any Throwable from the query or from reading the cursor becomes an ErrorResult,
                // which is then treated the same as having no name.
                try {
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"},
                            null, null, null);
                    if (cursor == null) {
                        obj = null;
                    } else {
                        try {
                            int columnIndex = cursor.getColumnIndex("_display_name");
                            // getColumnIndex gives -1 when the provider lacks the column, and
                            // moveToFirst is false for an empty cursor; either case yields null
                            // instead of throwing.
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                obj = cursor.getString(columnIndex);
                            } else {
                                obj = null;
                            }
                        } catch (Throwable th) {
                            // On a failure while reading, the cursor and the error go to
                            // closeFinally before the rethrow, which the outer catch turns into
                            // ErrorResult.
                            LyricsUiHelpers.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                } catch (Throwable th) {
                    obj = new ErrorResult(th);
                }
                if (obj instanceof ErrorResult) {
                    obj = null;
                }
                String str = (String) obj;
                // Falls back to the Uri's last path segment and then to an empty string, so str is
                // never null below.
                if (str == null) {
                    str = uri.getLastPathSegment();
                    if (str == null) {
                        str = "";
                    }
                }
                // The extension check below uses the Uri path segment, not str, so it can match
                // even when the display name found nothing.
                String lastPathSegment = uri.getLastPathSegment();
                // getType may return null; the MIME step below then skips its rejection and moves
                // on to the size check.
                String type = context.getContentResolver().getType(uri);
                // Support is decided in up to three steps that stop at the first match: the
                // display name, then the path extension against every format's extensions, then
                // the normalised MIME type.
                boolean supported = FormatRegistry.findByName(str) != null;
                if (!supported) {
                    String extensionOf = FormatRegistry.extensionOf(lastPathSegment);
                    if (extensionOf != null) {
                        List list = FormatRegistry.FORMATS;
                        if (!list.isEmpty()) {
                            Iterator it = list.iterator();
                            search:
                            while (it.hasNext()) {
                                Set<String> set = ((FormatDefinition) it.next()).extensions;
                                for (String str2 : set) {
                                    // Matches when the extracted extension ends with a dot plus a
                                    // registered extension; the labelled break leaves both loops
                                    // at the first hit.
                                    if (TextUtils2.endsWith(extensionOf, "." + str2, false)) {
                                        supported = true;
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!supported) {
                    String normalizeMimeType = FormatRegistry.normalizeMimeType(type);
                    if (normalizeMimeType != null) {
                        List list2 = FormatRegistry.FORMATS;
                        if (!list2.isEmpty()) {
                            Iterator it2 = list2.iterator();
                            while (it2.hasNext()) {
                                if (((FormatDefinition) it2.next()).mimeTypes.contains(
                                        normalizeMimeType)) {
                                    supported = true;
                                    break;
                                }
                            }
                        }
                        // Without a format match, a MIME type in ALLOWED_MIME_TYPES or one
                        // starting with text/ still passes; only other known types return
                        // UnsupportedFormat.
                        if (!supported && !FormatRegistry.ALLOWED_MIME_TYPES.contains(normalizeMimeType)
                                && !TextUtils2.startsWith(normalizeMimeType, "text/", false)) {
                            return UnsupportedFormat.INSTANCE;
                        }
                    }
                }
                // An unknown size, meaning no column, no row, an SQL NULL or a failed query, gives
                // null, and a null size is accepted.
                try {
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{"_size"},
                            null, null, null);
                    if (cursor == null) {
                        obj = null;
                    } else {
                        try {
                            int columnIndex = cursor.getColumnIndex("_size");
                            if (columnIndex >= 0 && cursor.moveToFirst() && !cursor.isNull(columnIndex)) {
                                obj = cursor.getLong(columnIndex);
                            } else {
                                obj = null;
                            }
                        } catch (Throwable th) {
                            LyricsUiHelpers.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                } catch (Throwable th) {
                    obj = new ErrorResult(th);
                }
                // Example: a reported size of 31457281 bytes gives SizeLimitExceeded, while
                // exactly 31457280 is accepted because the test is strictly greater than.
                Long l = (Long) (obj instanceof ErrorResult ? null : obj);
                // 30 MiB
                return l != null && l.longValue() > 31457280L ? SizeLimitExceeded.INSTANCE
                        : ImportAccepted.INSTANCE;
            }
            case 1: {
                // copies a picked .ttf/.otf file into the app's font folder
                Coroutines.throwOnFailure(result);
                // Unlike the other two variants, this one takes its Context from
                // settingsContextHolder instead of the repository.
                EventSink eventSink = viewModelLyricsImport.settingsContextHolder;
                FontImportOutcome copyFailed = FontImportOutcome.COPY_FAILED;
                FontImportOutcome notAFont = FontImportOutcome.NOT_A_FONT;
                LruCache lruCache = FontFiles.fontCache;
                Context context2 = eventSink.context;
                FontImportOutcome tooLarge = FontImportOutcome.TOO_LARGE;
                FontImportOutcome importFailed = FontImportOutcome.IMPORT_FAILED;
                try {
                    Cursor cursor2 = context2.getContentResolver().query(uri,
                            new String[]{"_display_name"}, null, null, null);
                    if (cursor2 == null) {
                        obj = null;
                    } else {
                        try {
                            int columnIndex2 = cursor2.getColumnIndex("_display_name");
                            if (columnIndex2 >= 0 && cursor2.moveToFirst()) {
                                obj = cursor2.getString(columnIndex2);
                            } else {
                                obj = null;
                            }
                        } catch (Throwable th) {
                            LyricsUiHelpers.closeFinally(cursor2, th);
                            throw th;
                        }
                        cursor2.close();
                    }
                } catch (Throwable th) {
                    obj = new ErrorResult(th);
                }
                if (obj instanceof ErrorResult) {
                    obj = null;
                }
                String str3 = (String) obj;
                if (str3 == null) {
                    str3 = uri.getLastPathSegment();
                    if (str3 == null) {
                        str3 = "";
                    }
                }
                // The name is cleaned in four steps: keep the part after the last slash, drop ISO
                // control characters, trim, and cap the result at 120 characters. Example: "a/
                // Song.TTF" becomes "Song.TTF". A longer name that loses its ".ttf" to the cap
                // fails the check below.
                String substringAfterLast = TextUtils2.substringAfterLast(str3, '/');
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < substringAfterLast.length(); i++) {
                    char charAt = substringAfterLast.charAt(i);
                    if (!Character.isISOControl(charAt)) {
                        sb.append(charAt);
                    }
                }
                String fontName = TextUtils2.take(120, TextUtils2.trim(sb.toString()).toString());
                // The suffix check uses the lower-cased copy, so "Song.TTF" passes, while fontName
                // keeps its original case for storage.
                String lowerCase = fontName.toLowerCase(Locale.ROOT);
                FontImportOutcome choice;
                if (!TextUtils2.endsWith(lowerCase, ".ttf", false)
                        && !TextUtils2.endsWith(lowerCase, ".otf", false)) {
                    choice = notAFont;
                } else {
                    try {
                        Cursor cursor3 = context2.getContentResolver().query(uri,
                                new String[]{"_size"}, null, null, null);
                        if (cursor3 == null) {
                            obj = null;
                        } else {
                            try {
                                int columnIndex3 = cursor3.getColumnIndex("_size");
                                if (columnIndex3 >= 0 && cursor3.moveToFirst() && !cursor3.isNull(
                                        columnIndex3)) {
                                    obj = cursor3.getLong(columnIndex3);
                                } else {
                                    obj = null;
                                }
                            } catch (Throwable th) {
                                LyricsUiHelpers.closeFinally(cursor3, th);
                                throw th;
                            }
                            cursor3.close();
                        }
                    } catch (Throwable th) {
                        obj = new ErrorResult(th);
                    }
                    // The reported size is only a first gate. A missing size lets the copy go
                    // ahead, and the copy loop enforces the same 20971520-byte limit on the bytes
                    // actually read.
                    Long l = (Long) (obj instanceof ErrorResult ? null : obj);
                    // 20 MiB
                    if (l == null || l.longValue() <= 20971520L) {
                        File file = new File(context2.getFilesDir(), "floating_fonts");
                        // The fonts folder must already exist or be creatable; otherwise the job
                        // reports IMPORT_FAILED without opening the source.
                        if (file.exists() || file.mkdirs()) {
                            // Data goes first into a temporary custom_font.importing file, so
                            // custom_font is only touched after the copy has finished and been
                            // validated. The finally block calls delete on the temporary file on
                            // every path through this try.
                            File file2 = new File(file, "custom_font.importing");
                            try {
                                InputStream openInputStream = context2.getContentResolver().openInputStream(
                                        uri);
                                if (openInputStream == null) {
                                    choice = importFailed;
                                } else {
                                    boolean exceeded = false;
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(
                                                file2);
                                        try {
                                            // Copies in 8192-byte chunks and counts the bytes
                                            // read. The chunk that pushes the total past 20971520
                                            // is not written and stops the loop. Example: after
                                            // 2560 full chunks the total is exactly 20971520 and
                                            // still allowed, and any further byte sets exceeded.
                                            byte[] bArr = new byte[8192];
                                            long j = 0L;
                                            while (true) {
                                                int read = openInputStream.read(bArr);
                                                if (read == -1) {
                                                    break;
                                                }
                                                j += read;
                                                if (j > 20971520L) {
                                                    exceeded = true;
                                                    break;
                                                }
                                                fileOutputStream.write(bArr, 0, read);
                                            }
                                        } catch (Throwable th) {
                                            // Same pattern as the cursor reads: the stream and the
                                            // error go to closeFinally before the rethrow, which
                                            // ends in the catch below.
                                            LyricsUiHelpers.closeFinally(fileOutputStream, th);
                                            throw th;
                                        }
                                        fileOutputStream.close();
                                    } catch (Throwable th) {
                                        LyricsUiHelpers.closeFinally(openInputStream, th);
                                        throw th;
                                    }
                                    openInputStream.close();
                                    // The outcome is checked in order: over the limit, then an
                                    // empty file or one that isFontValid rejects, then a failed
                                    // move into custom_font.
                                    if (exceeded) {
                                        choice = tooLarge;
                                    } else if (file2.length() == 0L || !FontFiles.isValidFontFile(file2)) {
                                        choice = copyFailed;
                                    } else if (!FontFiles.moveFontFile(file2,
                                            new File(new File(context2.getFilesDir(), "floating_fonts"),
                                                    "custom_font"))) {
                                        choice = importFailed;
                                    } else {
                                        // The name is saved in floating_lyrics_font preferences,
                                        // and FontFiles.fontCache is emptied only once the new
                                        // file is in place. The application context is used when
                                        // there is one.
                                        Context applicationContext = context2.getApplicationContext();
                                        SharedPreferences sharedPreferences = (applicationContext == null
                                                ? context2 : applicationContext)
                                                .getSharedPreferences("floating_lyrics_font", 0);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("custom_font_name", fontName);
                                        editor.apply();
                                        FontFiles.fontCache.evictAll();
                                        choice = new CustomFont(fontName);
                                    }
                                }
                            } catch (Exception e) {
                                // Any Exception from opening, reading, writing or moving maps to
                                // IMPORT_FAILED, not COPY_FAILED.
                                choice = importFailed;
                            } finally {
                                file2.delete();
                            }
                        } else {
                            choice = importFailed;
                        }
                    } else {
                        choice = tooLarge;
                    }
                }
                // Only a successful import also sets font_family to custom, in the separate
                // floating_lyrics_style preferences. Each other outcome maps to its own result
                // singleton.
                if (choice instanceof CustomFont) {
                    Context applicationContext = context2.getApplicationContext();
                    SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext
                            : context2).getSharedPreferences("floating_lyrics_style", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("font_family", "custom");
                    editor.apply();
                    obj = new SuccessResult(((CustomFont) choice).name);
                } else if (choice.equals(notAFont)) {
                    obj = NotAFontResult.INSTANCE;
                } else if (choice.equals(tooLarge)) {
                    obj = TooLargeResult.INSTANCE;
                } else if (choice.equals(copyFailed)) {
                    obj = CopyFailedResult.INSTANCE;
                } else if (choice.equals(importFailed)) {
                    obj = ImportFailedResult.INSTANCE;
                } else {
                    // choice is only ever one of the four outcomes above or a CustomFont, so this
                    // branch is not reached.
                    ErrorLog.noWhenBranchMatched();
                    obj = null;
                }
                return obj;
            }
            default: {
                // prepares the picked tree as lyrics storage and remembers it
                Coroutines.throwOnFailure(result);
                LyricsStore lyricsStore2 = viewModelLyricsImport.repository;
                Context context3 = (Context) lyricsStore2.context;
                // obj starts as FALSE. It becomes TRUE only when the tree is readable and
                // writable, a readable and writable lyrics directory exists or can be created, and
                // the index file is either newly written or already exists and opens.
                obj = Boolean.FALSE;
                try {
                    DocumentFile fromTreeUri = DocumentFile.fromTreeUri(context3, uri);
                    if (fromTreeUri.canRead() && fromTreeUri.canWrite()) {
                        // An existing lyrics entry that is not a directory makes the job fail; it
                        // is not replaced.
                        DocumentFile findFile = fromTreeUri.findFile("lyrics");
                        if (findFile == null) {
                            Context context4 = fromTreeUri.context;
                            Uri uri2 = fromTreeUri.uri;
                            Uri uri3 = null;
                            try {
                                // Exceptions from createDocument are swallowed, leaving a null
                                // Uri, which makes this step fail.
                                uri3 = DocumentsContract.createDocument(context4.getContentResolver(), uri2,
                                        "vnd.android.document/directory", "lyrics");
                            } catch (Exception ignored) {
                            }
                            if (uri3 != null) {
                                findFile = new DocumentFile(context4, uri3);
                            } else {
                                findFile = null;
                            }
                        } else if (!findFile.isDirectory()) {
                            findFile = null;
                        }
                        if (findFile != null && findFile.canRead() && findFile.canWrite()) {
                            // The index file is looked up in the tree root, next to the lyrics
                            // folder rather than inside it.
                            DocumentFile findFile2 = fromTreeUri.findFile("lyrics_index.json");
                            if (findFile2 == null) {
                                Context context5 = fromTreeUri.context;
                                Uri uri4 = fromTreeUri.uri;
                                Uri uri5 = null;
                                try {
                                    uri5 = DocumentsContract.createDocument(context5.getContentResolver(), uri4,
                                            "application/json", "lyrics_index.json");
                                } catch (Exception ignored) {
                                }
                                if (uri5 != null) {
                                    findFile2 = new DocumentFile(context5, uri5);
                                } else {
                                    findFile2 = null;
                                }
                                if (findFile2 != null) {
                                    OutputStream openOutputStream = context3.getContentResolver()
                                            .openOutputStream(findFile2.uri, "wt");
                                    if (openOutputStream != null) {
                                        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                                                openOutputStream, charset);
                                        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                                        try {
                                            bufferedWriter.write("[]");
                                        } catch (Throwable th) {
                                            LyricsUiHelpers.closeFinally(bufferedWriter, th);
                                            throw th;
                                        }
                                        bufferedWriter.close();
                                        obj = Boolean.TRUE;
                                    }
                                }
                            } else if (findFile2.exists()) {
                                // An existing index is only opened and closed to show it can be
                                // read; its content is not checked.
                                Closeable openInputStream2 = context3.getContentResolver()
                                        .openInputStream(findFile2.uri);
                                if (openInputStream2 != null) {
                                    openInputStream2.close();
                                    obj = Boolean.TRUE;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    obj = new ErrorResult(th);
                }
                // A thrown error counts as not ready, so no tree Uri is stored and the job returns
                // false.
                boolean ready = (Boolean) (obj instanceof ErrorResult ? Boolean.FALSE : obj);
                boolean z = false;
                if (ready) {
                    Context context6 = (Context) lyricsStore2.context;
                    // The preference write runs under LyricsStorage.LOCK, so it is serialised with
                    // other code holding that lock.
                    synchronized (LyricsStorage.LOCK) {
                        Context applicationContext = context6.getApplicationContext();
                        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext
                                : context6).getSharedPreferences("lyrics_storage", 0);
                        String uriString = uri.toString();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (uriString == null) {
                            editor.remove("lyrics_tree_uri");
                        } else {
                            editor.putString("lyrics_tree_uri", uriString);
                        }
                        editor.apply();
                        // true is returned only after the tree Uri has been written under
                        // lyrics_tree_uri.
                        z = true;
                    }
                }
                return z;
            }
        }
    }
}
