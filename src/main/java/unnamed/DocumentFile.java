/*
 * Wraps a document uri and answers each question with a fresh ContentResolver query for one
 * column, so nothing is cached and every call reflects the provider's current state. A failed
 * query is logged and turned into null, 0 or false rather than thrown. fromTreeUri turns a granted
 * tree into its root document. listFiles builds child documents on the same tree with this
 * document as their parent, and findFile searches those children by name.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * A document inside a tree the user granted through the system picker (Storage Access Framework):
 * a file or folder, read through DocumentsContract queries on its uri.
 */
public final class DocumentFile {
    public final DocumentFile parent;
    public final Context context;
    public final Uri uri;

    public DocumentFile(Context context, Uri uri) {
        this(null, context, uri);
    }

    public DocumentFile(DocumentFile parent, Context context, Uri uri) {
        this.parent = parent;
        this.context = context;
        this.uri = uri;
    }

    /** The document for a granted tree uri (or for a document uri inside such a tree). */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        // A bare tree uri yields the tree's root id; when the uri also names a document, that
        // document's id replaces it.
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        if (DocumentsContract.isDocumentUri(context, treeUri)) {
            documentId = DocumentsContract.getDocumentId(treeUri);
        }
        if (documentId == null) {
            throw new IllegalArgumentException("Could not get document ID from Uri: " + treeUri);
        }
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
        if (documentUri == null) {
            throw new NullPointerException("Failed to build documentUri from a tree: " + treeUri);
        }
        // The root has no parent; only listFiles sets one.
        return new DocumentFile(null, context, documentUri);
    }

    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    public boolean isFile() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        // A missing or empty type gives false here and in isDirectory, so such an entry is neither
        // a file nor a folder.
        return !DocumentsContract.Document.MIME_TYPE_DIR.equals(type) && !TextUtils.isEmpty(type);
    }

    public long lastModified() {
        // Returns 0 when the provider has no value or the query fails.
        return queryLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
    }

    public long length() {
        // An unknown size is likewise 0, which cannot be told apart from an empty file.
        return queryLong(DocumentsContract.Document.COLUMN_SIZE);
    }

    public boolean canRead() {
        // The grant is checked first, so a revoked permission answers false without querying the
        // provider.
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // A document without a type is a broken entry and cannot be read.
        return !TextUtils.isEmpty(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    public boolean canWrite() {
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        // Missing flags read as 0, so none of the flag checks below pass.
        int flags = (int) queryLong(DocumentsContract.Document.COLUMN_FLAGS);
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // A deletable document counts as writable; a folder also counts if it accepts new
        // children; otherwise the document must support writing.
        if ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
            return true;
        }
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(type) && (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0) {
            return true;
        }
        return !TextUtils.isEmpty(type) && (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    public boolean exists() {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            // Only the document id column is requested, and any row at all means the document
            // exists.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return false;
        }
    }

    public boolean delete() {
        try {
            // Any exception thrown by the provider is reported as false.
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    /** The documents directly inside this folder (none for a file or an unreadable folder). */
    public DocumentFile[] listFiles() {
        ContentResolver resolver = context.getContentResolver();
        // Child uris are built from this document's own uri and document id.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentFile> results = new ArrayList<>();
        try (Cursor cursor = resolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Each child carries only its uri; its name, type and size are queried later, one
                // call at a time.
                results.add(new DocumentFile(this, context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0))));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        // A failed query yields an empty array, never null.
        return results.toArray(new DocumentFile[0]);
    }

    /** The first document inside this folder with exactly this display name, or null. */
    public DocumentFile findFile(String displayName) {
        // Costs one listing query plus one name query per child, up to the first match.
        for (DocumentFile document : listFiles()) {
            // displayName is dereferenced, so it must be non-null; a child without a name never
            // matches.
            if (displayName.equals(document.getName())) {
                return document;
            }
        }
        return null;
    }

    private String queryString(String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // A row whose column is null counts the same as no row.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        return null;
    }

    private long queryLong(String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        return 0L;
    }
}
