/*
 * Two kinds of banner button action; BannerButtonMapper picks one per button.
 */
package banner.mapping

sealed class BannerButtonAction {
    object StartPageAction : BannerButtonAction()
    object DefaultAction : BannerButtonAction()
}
