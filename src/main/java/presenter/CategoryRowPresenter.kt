package presenter

import app.presenters.BaseRowPresenter

/** Presents a row of categories (com.ixdezo.tv.common.model.filter.CategoryRow). */
class CategoryRowPresenter : BaseRowPresenter()
