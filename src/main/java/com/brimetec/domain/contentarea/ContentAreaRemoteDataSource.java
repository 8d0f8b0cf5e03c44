/*
 * Fetches content areas from the network, either the full list or a single new area by id.
 */
package com.brimetec.domain.contentarea;

import com.ixdezo.android.domain.model.content.ContentArea;

import java.util.List;

import io.reactivex.Single;

public interface ContentAreaRemoteDataSource {
    Single<List<ContentArea>> getContentAreas();
    Single<ContentArea> getNewContentArea(String id);
}
