package uikit

/** The app's dimension resources, under the name the UI kit code reads them by. */
typealias DimenRes = com.ixdezo.tv.R.dimen

/** The app's view ids, under the name the UI kit code reads them by. */
typealias ViewIdRes = com.ixdezo.tv.R.id
