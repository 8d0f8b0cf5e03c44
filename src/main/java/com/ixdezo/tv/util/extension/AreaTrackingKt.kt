package com.ixdezo.tv.util.extension

import com.ixdezo.android.domain.model.content.ContentArea

/** Navigation inside an area is reported for the backend's areas; the app's own (synthetic) ones are not. */
fun ContentArea.isTrackable(): Boolean = type != ContentArea.Type.SYNTHETIC
