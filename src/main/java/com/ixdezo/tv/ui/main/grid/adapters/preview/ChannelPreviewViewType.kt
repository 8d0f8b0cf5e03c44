package com.ixdezo.tv.ui.main.grid.adapters.preview

/** How a channel card is drawn: the usual card, the security-mode card, or the B variant of the test. */
enum class ChannelPreviewViewType { BASELINE, SECURITY_MODE, VARIANT_B }
