package com.brimetec.domain.network.api;

import com.commonWildfire.dto.filters.CompilationEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Compilations are looked up by the content group id alone, with no paging.
 */
public interface CompilationApi {

    Single<List<CompilationEntity>> getCompilationsForContentGroup(String contentGroupId);
}
