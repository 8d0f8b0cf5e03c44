package option

/** A choice a setting offers: its stored id, icon and title (a text, or a string resource). */
interface TitledItem {
    val id: String
    val iconRes: Int
    val titleRes: Int
    val title: String?
}
