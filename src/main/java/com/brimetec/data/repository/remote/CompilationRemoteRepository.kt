/*
 * Passes a content group's compilations, already typed as quick filters, straight through from the
 * content API with no mapping or caching.
 */
package com.brimetec.data.repository.remote

import api.ContentApi as CompilationApi
import com.ixdezo.android.domain.model.filter.QuickFilter
import io.reactivex.Single

class CompilationRemoteRepository(private val compilationApi: CompilationApi) {

   fun getCompilationsForContentGroup(contentGroupId: String): Single<List<QuickFilter>> {
       return compilationApi.getCompilationsForContentGroup(contentGroupId)
   }
}
