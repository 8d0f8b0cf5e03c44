package com.ixdezo.android.data.network.elasticsearch

/** Where log documents are posted, relative to the log service's base address. */
interface ElasticSearchConfig {
    fun url(): String

    /** The indices the app logs to; each document is added to the index's _doc collection. */
    enum class Environment(private val index: String) : ElasticSearchConfig {
        DEVICES("devices");

        override fun url(): String = "$index/_doc"
    }
}
