package com.ixdezo.android.domain.model.menu.service

/** The group a product is listed under. */
enum class ProductGroupType { SPECIAL_OFFER, LOYALTY, REGULAR, ADDITIONAL, MY_PACKAGES }
