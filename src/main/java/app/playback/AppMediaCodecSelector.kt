package app.playback

/**
 * The app's decoder choice, handed to the renderers factory: the platform's decoders in their own
 * order (the renderers fall back to the next one when a decoder fails).
 */
class AppMediaCodecSelector
