// Stand-in for the playback analytics SDK's param repository
// (com.npaw.shared.core.params.repository.ParamsRepository): fills the requested params from the
// getters marked @Param on its providers, then adds the caller's params.
package com.npaw.shared.core.params.repository

import com.npaw.shared.core.params.Param

class ParamsRepository(private val providers: ParamsProviders) {
    fun getParams(keys: List<String>, params: Map<String, String>): Map<String, String> {
        val result = linkedMapOf<String, String>()
        for (provider in providers.getProviders()) {
            for (method in provider.javaClass.methods) {
                val param = method.getAnnotation(Param::class.java) ?: continue
                if (param.key in keys && method.parameterCount == 0) {
                    runCatching { method.invoke(provider) }.getOrNull()?.let { result[param.key] = it.toString() }
                }
            }
        }
        result.putAll(params)
        return result
    }
}
