// Stand-in for Media3 (androidx.media3.datasource.DataSpec): the URI of a read.
package androidx.media3.datasource;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
