// Stand-in for AndroidX TV Provider's base program (androidx.tvprovider.media.tv.BasePreviewProgram):
// the column values of a program row, toContentValues() giving them as ContentValues.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;

public class BasePreviewProgram {
    final ContentValues values;

    BasePreviewProgram(ContentValues values) {
        this.values = values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }
}
