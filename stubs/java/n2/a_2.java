// Stand-in for AndroidX TV Provider's base program (androidx.tvprovider.media.tv.BasePreviewProgram),
// under the name its callers use: the column values of a program row, b() giving them as
// ContentValues.
package n2;

import android.content.ContentValues;

public class a_2 {
    final ContentValues values;

    a_2(ContentValues values) {
        this.values = values;
    }

    public ContentValues b() {
        return new ContentValues(values);
    }
}
