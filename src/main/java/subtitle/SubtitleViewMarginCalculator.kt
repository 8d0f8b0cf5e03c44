package subtitle

/** Works out the subtitle view's bottom margin: raised by the height the controls cover while shown. */
class SubtitleViewMarginCalculator {
    fun bottomMargin(baseMargin: Int, controlsHeight: Int, controlsShown: Boolean): Int =
        if (controlsShown) baseMargin + controlsHeight else baseMargin
}
