/*
 * Contract for a grid's data side: one refresh action plus getters that return focus listeners, an
 * adapter, the rows and animation settings.
 */
package app.ui.grid;

import app.settings.animation.AnimationSettingsPreferences;
import focus.FocusablePositionChangedListener;
import focus.OutsideFocusSearchListener;
import widget.adapter.WidgetAdapter;

import java.util.List;

public interface GridDataSource {
    void refresh();
    FocusablePositionChangedListener getGridLayout();
    WidgetAdapter getPreviewState();
    List getRows();
    AnimationSettingsPreferences getLoadingState();
    OutsideFocusSearchListener getContentState();
}
