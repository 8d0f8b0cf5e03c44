package com.brimetec.domain.contentarea;

import com.ixdezo.android.domain.model.content.ContentArea;

import java.util.List;

import so.h_2;
import so.v_2;

public interface ContentAreaLocalDataSource {
    v_2<List<ContentArea>> getContentAreas();
    v_2<Integer> saveContentAreas(List<ContentArea> contentAreas);
    v_2<ContentArea> getContentAreaById(String id);
    h_2 observeContentAreas();
    v_2<List<ContentArea.Type>> getTypes();
    void clearContentArea();
    /**
     * The fetch time is kept apart from the areas. clearContentArea and updateFetchTime are
     * separate calls and do not update each other.
     */
    long getFetchTime();
    void updateFetchTime(long timestamp);
}
