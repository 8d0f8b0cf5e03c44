package presenters

import app.presenters.BaseRowPresenter

/** A plain list row of the gallery (compilations, loaders, categories). */
class SimpleRowPresenter : BaseRowPresenter()
