package toolbarpresenters

import app.presenters.BaseRowPresenter

/** The toolbar row on top of a non-home gallery. */
class ToolbarRowPresenter(focusZoomFactor: Int) : BaseRowPresenter(focusZoomFactor)
