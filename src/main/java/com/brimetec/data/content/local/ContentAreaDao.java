package com.brimetec.data.content.local;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Reads return Rx wrappers, while inserts, updates, deletes and clear return plain values and run
 * on the calling thread.
 */
public interface ContentAreaDao {
    void clear();

    int deleteOutdated(List<String> ids, String promoZoneId);

    Single<List<ContentAreaEntity>> getAll();

    Single<ContentAreaEntity> getAreaById(String areaId);

    Single<List<String>> getTypes();

    List<Long> insert(List<ContentAreaEntity> entities);

    Observable<List<ContentAreaEntity>> observeAreas();

    int update(List<ContentAreaEntity> entities);
}
