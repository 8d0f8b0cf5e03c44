// Stand-in for AndroidX Leanback (androidx.leanback.widget.Row): a row of a rows list with its
// header item. Written from the callers; h_2 callers use it.
package androidx.leanback.widget;

public class Row {
    private final HeaderItem headerItem;

    public Row() {
        this(null);
    }

    public Row(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public final HeaderItem getHeaderItem() {
        return headerItem;
    }
}
