/*
 * Immutable group entry; equality and hashing come from all six fields.
 */
package app.group

data class GroupItem(
    val externalItemId: String,
    val internalGroupId: Long,
    val name: String,
    val description: String,
    val logoUrl: String,
    val type: String
)
