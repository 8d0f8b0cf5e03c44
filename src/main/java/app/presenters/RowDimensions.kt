/*
 * Abstract presenter whose companion holds row gallery margin dimension resource IDs, not pixel
 * values.
 */
package app.presenters

import androidx.leanback.widget.Presenter
import com.ixdezo.tv.R

abstract class RowDimensions : Presenter(){

    companion object{
        val topPadding = R.dimen.row_gallery_top_margin
        val bottomPadding = R.dimen.row_gallery_bottom_margin
    }
}
