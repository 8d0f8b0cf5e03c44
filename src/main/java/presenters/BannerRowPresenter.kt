package presenters

import app.presenters.BaseRowPresenter

/** The row of promo banners. */
class BannerRowPresenter : BaseRowPresenter()
