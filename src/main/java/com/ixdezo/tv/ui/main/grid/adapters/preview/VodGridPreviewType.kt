package com.ixdezo.tv.ui.main.grid.adapters.preview

/** How a VOD card is drawn: the usual card or the security-mode card. */
enum class VodGridPreviewType { BASELINE, SECURITY_MODE }
