package com.brimetec.domain.network.api;

import com.brimetec.domain.network.model.filter.CompilationEntity;

import java.util.List;

import so.v_2;

/**
 * Compilations are looked up by the asset id alone, with no paging.
 */
public interface CompilationApi {

    v_2<List<CompilationEntity>> getCompilationsForContentGroup(String assetId);
}
