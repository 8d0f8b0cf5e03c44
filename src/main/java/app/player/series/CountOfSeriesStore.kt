package app.player.series

import app.model.CountOfSeriesModel

/**
 * Store for [CountOfSeriesModel] data; the model is only replaced when one for another asset arrives.
 */
class CountOfSeriesStore {

    var countOfSeries: CountOfSeriesModel = CountOfSeriesModel.empty
        private set

    fun updateCountOfSeries(countOfSeriesModel: CountOfSeriesModel) {
        // A model with the same assetId is dropped, even if its other fields differ.
        if (countOfSeriesModel.assetId != countOfSeries.assetId) {
            countOfSeries = countOfSeriesModel
        }
    }
}
