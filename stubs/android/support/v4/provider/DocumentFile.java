/*
 * Stand-in for the Android support library v4 (not served by Maven Central): a document behind a
 * single uri, that exists when it can be opened.
 */
package android.support.v4.provider;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class DocumentFile {
    private final Context context;
    private final Uri uri;

    private DocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static DocumentFile fromSingleUri(Context context, Uri singleUri) {
        return new DocumentFile(context, singleUri);
    }

    public boolean exists() {
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            return descriptor != null;
        } catch (Exception e) {
            return false;
        }
    }
}
