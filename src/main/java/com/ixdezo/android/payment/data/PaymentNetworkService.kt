package com.ixdezo.android.payment.data

import com.ixdezo.android.payment.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the payment API against the configured server, on a client from the given builder. */
class PaymentNetworkService(private val config: ServerConfig, private val builder: OkHttpClient.Builder) {
    fun getPaymentApi(): PaymentApi = Retrofit.Builder()
        .baseUrl(config.baseUrl())
        .client(builder.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PaymentApi::class.java)
}
