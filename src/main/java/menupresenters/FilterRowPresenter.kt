package menupresenters

import app.presenters.BaseRowPresenter

/** The gallery's row of filters and quick filters. */
class FilterRowPresenter : BaseRowPresenter(0)
