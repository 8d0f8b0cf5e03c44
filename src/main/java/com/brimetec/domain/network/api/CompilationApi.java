package com.brimetec.domain.network.api;

import com.commonWildfire.dto.filters.CompilationEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Compilations are looked up by the asset id alone, with no paging.
 */
public interface CompilationApi {

    Single<List<CompilationEntity>> getCompilationsForContentGroup(String assetId);
}
