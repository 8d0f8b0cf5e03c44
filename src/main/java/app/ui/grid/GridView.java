/*
 * Grid rendering contract: render a GridState, show loading, or bind an empty row preview.
 */
package app.ui.grid;

import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview;
import com.ixdezo.tv.ui.main.grid.model.GridState;

public interface GridView {
    void renderGridState(GridState state);
    void showLoading();
    void bindEmptyRowPreview(GridBaseRowPreview.EmptyGridRowPreview row);
}
