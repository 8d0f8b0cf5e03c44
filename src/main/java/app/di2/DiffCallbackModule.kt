/*
 * Supplies Dagger bindings for Leanback DiffCallback over ListRow and WidgetPreviewWithId. Each
 * binding is a private class whose two overrides, a and b, return whether the old and new items
 * are equal.
 */
package app.di2

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow
import dagger.Module
import dagger.Provides
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

@Module
internal class DiffCallbackModule {

    @Provides
    fun provideListRowDiffCallback(): DiffCallback<ListRow> = ListRowDiffCallback()

    @Provides
    fun provideWidgetPreviewDiffCallback(): DiffCallback<WidgetPreviewWithId> =
        WidgetPreviewDiffCallback()

    // Both comparisons use plain equality
    private class ListRowDiffCallback : DiffCallback<ListRow>() {
        override fun a(oldItem: ListRow, newItem: ListRow): Boolean =
            oldItem == newItem

        override fun b(oldItem: ListRow, newItem: ListRow): Boolean =
            oldItem == newItem
    }

    /**
     * Whether two previews match depends wholly on how WidgetPreviewWithId defines equals.
     */
    private class WidgetPreviewDiffCallback : DiffCallback<WidgetPreviewWithId>() {
        override fun a(oldItem: WidgetPreviewWithId, newItem: WidgetPreviewWithId) =
            oldItem == newItem

        override fun b(oldItem: WidgetPreviewWithId, newItem: WidgetPreviewWithId) =
            oldItem == newItem
    }
}
