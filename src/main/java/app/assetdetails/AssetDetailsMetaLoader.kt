package app.assetdetails

import Cg.a_2
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import qg.v_2

class AssetDetailsMetaLoader(
    private val getAssetDetailsUseCase: VodDetailsLoader
) {
    /**
     * Delegates to the details loader and returns its result after U(a_2.c()).
     */
    fun loadAssetDetails(assetDetailsMetaInfo: AssetDetailsMetaInfo): v_2<*> {
        return getAssetDetailsUseCase
            .loadDetails(assetDetailsMetaInfo)
            .U(a_2.c())
    }
}
