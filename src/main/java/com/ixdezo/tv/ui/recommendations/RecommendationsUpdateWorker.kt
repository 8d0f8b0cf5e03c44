package com.ixdezo.tv.ui.recommendations

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.ixdezo.android.domain.model.recommendation.RecommendationUpdateRequest
import io.reactivex.rxjava3.core.Single
import recommendation.RecommendationUpdateScheduler

/**
 * The periodic recommendations update: loads the groups of the request the scheduler put in the
 * input data ("recommendation_data", a marshalled parcel) and publishes them. No request means the
 * default groups; a failure asks for a retry (the request backs off linearly).
 */
class RecommendationsUpdateWorker(
    context: Context,
    params: WorkerParameters,
    private val scheduler: RecommendationUpdateScheduler,
) : RxWorker(context, params) {

    override fun createWork(): Single<Result> =
        scheduler.updateGroups(readRequest() ?: RecommendationUpdateRequest(emptyList()))
            .toSingleDefault(Result.success())
            .onErrorReturn { Result.retry() }

    @Suppress("UNCHECKED_CAST")
    private fun readRequest(): RecommendationUpdateRequest? {
        val bytes = inputData.getByteArray("recommendation_data") ?: return null
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            val creator = RecommendationUpdateRequest::class.java.getField("CREATOR").get(null)
            (creator as Parcelable.Creator<RecommendationUpdateRequest>).createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
