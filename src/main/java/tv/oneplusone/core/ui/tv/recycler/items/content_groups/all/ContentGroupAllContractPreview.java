/*
 * Marker type that joins WidgetPreview with WidgetPreviewWithId, so one value can be used as
 * either kind.
 */
package tv.oneplusone.core.ui.tv.recycler.items.content_groups.all;

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview;
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId;

public interface ContentGroupAllContractPreview extends WidgetPreview, WidgetPreviewWithId {
}
