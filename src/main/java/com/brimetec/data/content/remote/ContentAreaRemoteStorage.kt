/*
 * Fetches content areas from the network session and maps the response into domain ContentArea
 * objects. It offers the full list or one area by id, and both return results as a Single.
 */
package com.brimetec.data.content.remote

import com.commonWildfire.dto.area.mapper.ContentAreaMapper
import com.ixdezo.android.domain.model.content.ContentArea
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.contentarea.ContentAreaRemoteDataSource
import io.reactivex.Single

class ContentAreaRemoteStorage(
    private val contentAreaMapper: ContentAreaMapper,
    private val wfSession: WFSession
) : ContentAreaRemoteDataSource {

    override fun getContentAreas(): Single<List<ContentArea>> {
        // Passes null as the session's single argument.
        return wfSession.contentAreas(null)
            .map {
                contentAreaMapper.mapList(it)
            }
    }

    override fun getNewContentArea(id: String): Single<ContentArea> {
        return wfSession.getNewContentAreaInfo(id)
            .map(contentAreaMapper::mapSingle)
    }
}
