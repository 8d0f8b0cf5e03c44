package controlglue

import androidx.appcompat.widget.AppCompatButton

/**
 * A button of the player's control panel: its tooltip text and its view. Clicks are reported by
 * the view's id; an inactive button shows its disabled focus background.
 */
sealed class PlaybackButton(val text: String, val button: AppCompatButton) {
    val id: Int get() = button.id
    var isActive: Boolean = true

    class Live(text: String, button: AppCompatButton) : PlaybackButton(text, button)
    class StartOver(text: String, button: AppCompatButton) : PlaybackButton(text, button)
    class Epg(text: String, button: AppCompatButton) : PlaybackButton(text, button)
    class Settings(text: String, button: AppCompatButton) : PlaybackButton(text, button)
    class PreviousSeries(text: String, button: AppCompatButton) : PlaybackButton(text, button)
    class NextSeries(text: String, button: AppCompatButton) : PlaybackButton(text, button)
    class SkipIntro(text: String = "", button: AppCompatButton) : PlaybackButton(text, button)
    class Favourites(text: String, button: AppCompatButton, var isFavourite: Boolean) : PlaybackButton(text, button)
}
