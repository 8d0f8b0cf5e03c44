package com.ixdezo.android.domain.model.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A content area of the menu (home, films, TV...): its uuid, id and label. Parcelable, as menu entries and restore intents carry it. */
@Parcelize
data class ContentArea(val uuid: String, val areaId: String, val label: String) : Parcelable
