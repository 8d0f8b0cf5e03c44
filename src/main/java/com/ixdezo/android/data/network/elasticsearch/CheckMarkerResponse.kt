package com.ixdezo.android.data.network.elasticsearch

import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The log service's one call: add a document at the given index url. */
interface CheckMarkerResponse {
    @POST
    fun send(@Url url: String, @Body document: ObjectNode): Single<ResponseBody>
}
