/*
 * Local store of content areas that can read, save, look up by id, observe and clear them. It also
 * holds a fetch timestamp that is read and written separately from the areas themselves.
 */
package com.brimetec.domain.contentarea;

import com.ixdezo.android.domain.model.content.ContentArea;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface ContentAreaLocalDataSource {
    Single<List<ContentArea>> getContentAreas();
    Single<Integer> saveContentAreas(List<ContentArea> contentAreas);
    Single<ContentArea> getContentAreaById(String id);
    Observable observeContentAreas();
    Single<List<ContentArea.Type>> getTypes();
    void clearContentArea();
    long getFetchTime();
    void updateFetchTime(long timestamp);
}
