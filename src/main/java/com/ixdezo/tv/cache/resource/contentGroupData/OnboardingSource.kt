package com.ixdezo.tv.cache.resource.contentGroupData

import com.ixdezo.android.domain.model.content.OnboardingData

/** A content group source that keeps the onboarding texts and name of each group it has loaded. */
interface OnboardingSource {
    fun getOnboardingData(contentGroupId: String): OnboardingData
}
