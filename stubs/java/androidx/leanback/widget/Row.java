// Stand-in for AndroidX Leanback (androidx.leanback.widget.Row): a row of a rows list with its
// header item. Written from the callers; h_2 callers use it.
package androidx.leanback.widget;

public class Row {
    private HeaderItem headerItem;
    private long id = -1;

    public Row() {
    }

    public Row(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public Row(long id, HeaderItem headerItem) {
        this.id = id;
        this.headerItem = headerItem;
    }

    public final HeaderItem getHeaderItem() {
        return headerItem;
    }

    public final void setHeaderItem(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public final long getId() {
        return id != -1 || headerItem == null ? id : headerItem.getId();
    }

    public final void setId(long id) {
        this.id = id;
    }

    public boolean isRenderedAsRowView() {
        return true;
    }
}
