package com.brimetec.data.repository.remote

import api.CompilationApi
import com.ixdezo.android.domain.model.filter.QuickFilter
import qg.v_2

class CompilationRemoteRepository(private val compilationApi: CompilationApi) {

   /**
    * Returns the API result directly, with no mapping or caching.
    */
   fun getCompilationsForContentGroup(contentGroupId: String): v_2<List<QuickFilter>> {
       return compilationApi.getCompilationsForContentGroup(contentGroupId)
   }
}
