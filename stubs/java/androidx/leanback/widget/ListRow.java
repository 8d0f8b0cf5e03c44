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

    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header);
        this.adapter = adapter;
    }

    public ListRow(ObjectAdapter adapter) {
        this.adapter = adapter;
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }

    public final ObjectAdapter c() {
        return adapter;
    }

    public CharSequence getContentDescription() {
        if (contentDescription != null) return contentDescription;
        HeaderItem header = getHeaderItem();
        if (header == null) return null;
        return header.getContentDescription() != null ? header.getContentDescription() : header.getName();
    }

    public void setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
    }
}
