package com.ixdezo.android.domain.model.billing

/** The data of a thank-you dialog shown after a promo is bought (a promo page or the super power grace page). */
interface ThankYouPageData
