package app.assetdetails

import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import io.reactivex.Single
import app.model.VodWrapper

class AssetDetailsMetaLoader(
    private val getAssetDetailsUseCase: VodDetailsLoader
) {
    /**
     * Delegates to the details loader and subscribes to its result on Schedulers.io().
     */
    fun loadAssetDetails(assetDetailsMetaInfo: AssetDetailsMetaInfo): Single<VodWrapper> {
        return getAssetDetailsUseCase
            .loadDetails(assetDetailsMetaInfo)
            .subscribeOn(Schedulers.io())
    }
}
