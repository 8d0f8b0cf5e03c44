package presenters

import app.presenters.BaseRowPresenter

/** The row of the dots indicator; it takes no focus zoom. */
class DotsIndicatorRowPresenter(focusZoomFactor: Int) : BaseRowPresenter(focusZoomFactor)
