/*
 * Pages through a subscription group's assets and publishes the growing list to the UI. Creating
 * the view model requests the first page from offset zero. Later pages are requested when the UI
 * reports a position near the end of the loaded list. Each page is fetched on the io scheduler,
 * then mapped to channel or VOD items on the main thread, appended to one shared list and posted
 * through assetsLiveData. Failures go to an error LiveData. The isLoading and hasMore flags stop a
 * new request while one is running, and stop all requests after a short page.
 */
package com.ixdezo.tv.ui.profile.subscription.assetgroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import asset.description.AssetDescriptionFormatter
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset

class SubscriptionMoreContentViewModel(
    savedStateHandle: SavedStateHandle,
    private val subscriptionContentAreaRepository: SubscriptionContentAreaRepository,
    private val contentAreaAssetShortInfoMapper: AssetDescriptionFormatter,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    /**
     * Offset for the next request. It counts raw assets received, including NONE assets that are
     * dropped, so it can exceed loadedAssets.size.
     */
    private var loadedCount = 0
    private var isLoading = false
    /**
     * Becomes false once a page returns fewer than ASSETS_PAGE_SIZE assets, and loadNextAssets
     * then never requests again.
     */
    private var hasMore = true
    /**
     * Read once at construction, so a missing group id fails creation.
     */
    private val groupId = savedStateHandle.getGroupId()
    /**
     * Items from every page so far, in request order.
     */
    private val loadedAssets = mutableListOf<ContentGroupAsset>()

    private val mutableAssetsLiveData = MutableLiveData<List<ContentGroupAsset>>()
    val assetsLiveData: LiveData<List<ContentGroupAsset>> = mutableAssetsLiveData

    private val mutableErrorLiveData = MutableLiveData<Throwable>()
    private val errorLiveData: LiveData<Throwable> = mutableErrorLiveData

    init {
        loadNextAssets()
    }

    private fun loadNextAssets() {
        // isLoading is set when the request is subscribed and cleared on success, error or
        // disposal.
        if (!hasMore || isLoading) return
        // Example: after two full pages loadedCount is 72, so the third request asks for 36 assets
        // starting at 72.
        val disposable = subscriptionContentAreaRepository.getAssets(groupId, loadedCount, ASSETS_PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading = true }
            .doFinally { isLoading = false }
            .subscribe(
                { result ->
                    loadedCount += result.size
                    // A full page means more assets may follow
                    hasMore = result.size == ASSETS_PAGE_SIZE
                    // Appended rather than replaced, so observers get every page loaded so far.
                    loadedAssets += result.toContentItems()
                    mutableAssetsLiveData.setValue(loadedAssets)
                },
                { throwable -> mutableErrorLiveData.setValue(throwable) }
            )
        disposable.addDisposable()
    }

    private fun List<Asset>.toContentItems(): List<ContentGroupAsset> {
        val items = mutableListOf<ContentGroupAsset>()

        for (asset in this) {
            when (asset.type) {
                // NONE assets yield no item, so a page can produce fewer items than assets.
                Asset.AssetType.NONE -> Unit
                Asset.AssetType.LIVE_CHANNEL -> {
                    val item = ContentGroupAsset.ChannelItem(
                        id = asset.uuid,
                        title = asset.name,
                        imageUrl = asset.imagePool?.channelLogoUrl ?: asset.providerLogo
                    )
                    items.add(item)
                }

                else -> {
                    // Any type other than NONE and LIVE_CHANNEL becomes a VOD item with a
                    // formatted short description.
                    val item = ContentGroupAsset.ContentGroupAssetVod(
                        id = asset.uuid,
                        title = asset.name,
                        description = contentAreaAssetShortInfoMapper.mapSingle(asset),
                        coverUrl = asset.imagePool?.coverUrl ?: asset.providerLogo,
                        type = asset.type,
                        providerName = asset.providerName
                    )
                    items.add(item)
                }
            }
        }
        return items
    }

    // Requests the next page once the reached position is close to the end of the loaded list
    fun onItemPositionReached(position: Int) {
        // Example: with 36 items loaded, positions 24 and above trigger a load. With fewer than 12
        // items, any position does.
        if (position >= loadedAssets.size - TRIGGER_OFFSET) {
            loadNextAssets()
        }
    }

    companion object {
        private const val ASSETS_PAGE_SIZE = 36
        private const val TRIGGER_OFFSET = 12
    }
}
