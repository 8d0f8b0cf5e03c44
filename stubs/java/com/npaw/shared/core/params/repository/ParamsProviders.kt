// Stand-in for the playback analytics SDK's param providers
// (com.npaw.shared.core.params.repository.ParamsProviders): the objects params are read from.
package com.npaw.shared.core.params.repository

interface ParamsProviders {
    fun getProviders(): List<Any>
}
