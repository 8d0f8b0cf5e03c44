package com.brimetec.data.content.local;

import java.util.List;

import qg.h_2;
import qg.v_2;

/**
 * Reads return v_2 wrappers, while inserts, updates, deletes and clear return plain values and run
 * on the calling thread.
 */
public interface ContentAreaDao {
    void clear();

    int deleteOutdated(List<String> list, String str);

    v_2<List<ContentAreaEntity>> getAll();

    v_2<ContentAreaEntity> getAreaById(String str);

    v_2<List<String>> getTypes();

    List<Long> insert(List<ContentAreaEntity> list);

    h_2 observeAreas();

    int update(List<ContentAreaEntity> list);
}
