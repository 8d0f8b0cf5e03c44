// Stand-in for an AndroidX Leanback rows fragment of search results (androidx.leanback.app), under
// the name its callers use: a RowsSupportFragment whose rows adapter, rows view and selected row
// the callers reach by these names.
package androidx.leanback.app;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

public class h_2 extends RowsSupportFragment {
    public void setRowsAdapter(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    public final int getSelectedRowPosition() {
        return getSelectedPosition();
    }

    public final VerticalGridView getRowsView() {
        return getVerticalGridView();
    }
}
