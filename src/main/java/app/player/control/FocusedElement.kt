package app.player.control

/** The part of the playback controls that takes focus when they are shown. */
enum class FocusedElement { Glue, Buttons, SeekBar, SkipIntro, Settings, Live, None }
