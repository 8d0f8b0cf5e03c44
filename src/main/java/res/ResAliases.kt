package res

/** The app's drawable resources, under the name the recycler decorations read them by. */
typealias DrawableRes = com.ixdezo.tv.R.drawable
