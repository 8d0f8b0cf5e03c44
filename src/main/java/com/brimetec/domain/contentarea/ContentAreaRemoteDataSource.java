package com.brimetec.domain.contentarea;

import com.ixdezo.android.domain.model.content.ContentArea;

import java.util.List;

import so.v_2;

/**
 * Remote counterpart of ContentAreaLocalDataSource. It offers only a fetch of the full list.
 */
public interface ContentAreaRemoteDataSource {
    v_2<List<ContentArea>> getContentAreas();
}
