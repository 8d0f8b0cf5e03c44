// Stand-in for the playback analytics SDK's param annotation (com.npaw.shared.core.params.Param):
// marks a getter as the source of a request param.
package com.npaw.shared.core.params

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val key: String, val priority: Int = 0)
