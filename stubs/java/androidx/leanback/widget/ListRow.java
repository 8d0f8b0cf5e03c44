// Stand-in for AndroidX Leanback (androidx.leanback.widget.ListRow): a row that carries the
// adapter of its items. Written from the callers (c: the adapter).
package androidx.leanback.widget;

public class ListRow extends Row {
    private final ObjectAdapter adapter;
    private CharSequence contentDescription;

    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        this.adapter = adapter;
    }

    public ListRow(ObjectAdapter adapter) {
        this(null, adapter);
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }

    public final ObjectAdapter c() {
        return adapter;
    }

    public CharSequence getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
    }
}
