/*
 * Shows the items of a ManufactureProvider as two Leanback list rows in a RowsSupportFragment. The
 * outer adapter is created with the fragment and filled once in onActivityCreated by populateRows.
 * It is then passed to m6, and u6 receives a lambda that forwards to onItemSelected.
 */
package catalog

import android.os.Bundle

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import app.presenters.ImageCardPresenter
import com.ixdezo.android.domain.model.login.ProfileSettings

import com.ixdezo.tv.util.manufacture.ManufactureProvider

import backpress.BackPressHandler

class CatalogRowsFragment : RowsSupportFragment(), BackPressHandler {

    /**
     * Must be assigned before onActivityCreated runs populateRows. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var platformManufacture: ManufactureProvider

    /**
     * Built at construction, so it outlives view recreation, and onActivityCreated relies on that
     * to avoid filling it twice.
     */
    private val rowsAdapter: ArrayObjectAdapter = createRowsAdapter()

    private val mainPresenter: ImageCardPresenter = ImageCardPresenter()
    private val listener: BackPressHandler = this

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Guards against adding a second pair of rows when onActivityCreated runs again on the
        // same instance.
        if (rowsAdapter.size() == 0) {
            populateRows()
        }
        m6(rowsAdapter)
        u6 { itemViewHolder, item, rowViewHolder, row ->
            this.onItemSelected(this, itemViewHolder, item, rowViewHolder, row)
        }
    }

    private fun onItemSelected(
        fragment: CatalogRowsFragment,
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        // TODO: Create handling for each row item
    }

    private fun createRowsAdapter(): ArrayObjectAdapter {
        val presenter = ListRowPresenter()
        return ArrayObjectAdapter(presenter)
    }

    // Splits the items into two rows of (nearly) equal size
    private fun populateRows() {
        val profiles = platformManufacture.items
        // Integer division puts any odd item in the second row. For example, 5 items give
        // dividerIndex 2, so the rows hold 2 and 3. An empty list still adds two empty rows.
        val dividerIndex = profiles.size / 2

        val firstRowAdapter = ArrayObjectAdapter(mainPresenter)
        firstRowAdapter.setItems(profiles.subList(0, dividerIndex), null)

        val secondRowAdapter = ArrayObjectAdapter(mainPresenter)
        secondRowAdapter.setItems(profiles.subList(dividerIndex, profiles.size), null)

        rowsAdapter.add(ListRow(null, firstRowAdapter))
        rowsAdapter.add(ListRow(null, secondRowAdapter))
    }
}
