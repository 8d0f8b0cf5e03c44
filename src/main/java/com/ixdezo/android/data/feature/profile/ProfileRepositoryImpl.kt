/*
 * Serves profile operations by forwarding each call to the remote profile service, and delegates
 * every ProfileLocalSource member straight to the injected local source. Only the child-user fetch
 * touches local state, writing the fetched profiles into the local source once the request
 * succeeds.
 */
package com.ixdezo.android.data.feature.profile

import api.ProfileService
import local.DeviceStore
import local.ProfileSettingsStore
import profile.ProfileLocalSource
import profile.ProfileRepository
import io.reactivex.Completable
import com.ixdezo.android.domain.model.login.UpdateUserData

class ProfileRepositoryImpl(
    private val service: ProfileService,
    private val storage: DeviceStore,
    private val settingsStore: ProfileSettingsStore,
    private val localSource: ProfileLocalSource
) : ProfileRepository, ProfileLocalSource by localSource {

    override fun checkPinCode(pinCode: String) =
        service.requestCheckPinCode(pinCode)

    override fun initAssetPurchase(assetId: String, providerName: String) =
        service.requestInitAssetPurchase(assetId, providerName)

    override fun changePassword(oldPassword: String, newPassword: String) =
        service.requestChangePassword(oldPassword, newPassword)

    override fun checkPinCodeStatus() =
        service.requestCheckPinCodeStatus()

    /**
     * Profiles are saved only on success, as a side effect that runs before subscribers receive
     * the list. A failed request leaves the local source untouched.
     */
    override fun getChildUsers() =
        service.requestChildUsers().doOnSuccess { localSource.saveProfiles(it, false) }

    override fun resetPinCodeStatus(): Completable {
        return service.requestResetPinCodeStatus()
    }

    override fun getUserProfile() =
        service.requestUserProfile()

    override fun initProductPurchase(productId: String, providerName: String) =
        service.requestInitProductPurchase(productId, providerName)

    override fun getProfileSettings() =
        service.requestProfileSettings()

    override fun updateAdminProfile(data: UpdateUserData.Adult) =
        service.requestUpdateUserProfile(data)

    override fun updateChildProfile(data: UpdateUserData.Adult) =
        service.requestEditAdditionalProfile(data)
}
