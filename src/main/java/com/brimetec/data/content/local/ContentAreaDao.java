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

    int deleteOutdated(List<String> list, String str);

    Single<List<ContentAreaEntity>> getAll();

    Single<ContentAreaEntity> getAreaById(String str);

    Single<List<String>> getTypes();

    List<Long> insert(List<ContentAreaEntity> list);

    Observable<List<ContentAreaEntity>> observeAreas();

    int update(List<ContentAreaEntity> list);
}
