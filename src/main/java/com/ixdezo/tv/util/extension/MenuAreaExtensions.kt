package com.ixdezo.tv.util.extension

import com.ixdezo.android.domain.model.content.ContentArea
import menu.MenuItemKey

/** An area is of a kind when its normalized id or its backend kind (unique name) names it. */
private fun ContentArea.isKind(vararg kinds: String) =
    getNormalizedAreaId() in kinds || uniqueName?.uppercase() in kinds

/** The home area is the landing one, or one named home. */
fun ContentArea.isHomeArea(): Boolean = isLandingArea() || isKind("HOME", "M_LANDING_PAGE")

fun ContentArea.isFavorites(): Boolean = isKind("FAVORITES")

fun ContentArea.isKidsArea(): Boolean = isKind("KIDS", "LANDING_KIDS")

fun ContentArea.isTransparentArea(): Boolean = isKind("TRANSPARENT")

/** The main area is the home one, the only area with a horizontal menu. */
fun ContentArea.isMainArea(): Boolean = isHomeArea()

fun ContentArea.isMenuArea(): Boolean = isKind("MENU")

fun ContentArea.isRecommendedArea(): Boolean = isKind("RECOMMENDED")

fun MenuItemKey.hasChildren(): Boolean = childCount > 0

/** A first-level entry has no child area under it. */
fun MenuItemKey.isFirstLevel(): Boolean = secondaryId.isEmpty()
