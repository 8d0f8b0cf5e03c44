/*
 * Marker type for previews; extending Parcelable means implementations must be parcelable.
 */
package tv.oneplusone.core.ui.tv.recycler.items;

import android.os.Parcelable;

public interface WidgetPreview extends Parcelable {
}
