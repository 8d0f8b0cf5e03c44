/*
 * Requests predictions from WFSession's predictive search and converts each returned list into
 * SearchResult items through SearchPredictionMapper; query, limit and includeAll are passed
 * through unchanged.
 */
package app.search

import com.commonWildfire.dto.search.SearchPrediction
import com.ixdezo.tv.ui.search.model.SearchResult
import com.brimetec.data.network.wildfire.WFSession
import io.reactivex.Single

class PredictiveSearchRepository(
    private val searchMapper: SearchPredictionMapper,
    private val wfSession: WFSession
) {

    fun searchPredictions(query: String, limit: Int, includeAll: Boolean): Single<List<SearchResult>> {
        return wfSession.predictiveSearch(query, limit, includeAll).map(::mapResponse)
    }

    private fun mapResponse(response: List<SearchPrediction>): List<SearchResult> {
        return searchMapper.mapPredictions(response)
    }
}
