package channel

/** The channel previews' helper the UI module provides (no screen in the build asks it anything yet). */
class ChannelPreviewHelper
