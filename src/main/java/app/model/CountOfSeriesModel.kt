/*
 * Pairs an asset id with a series count, with hand-written value equality, hashing and string
 * form, plus an empty placeholder.
 */
package app.model

class CountOfSeriesModel (val assetId: String, val seriesCount: Int) {

    companion object {
        /**
         * Placeholder with a count of -1.
         */
        val empty: CountOfSeriesModel = CountOfSeriesModel("", -1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountOfSeriesModel) return false

        if (assetId != other.assetId) return false
        return seriesCount == other.seriesCount
    }

    override fun hashCode(): Int {
        var result = assetId.hashCode()
        // Standard 31-multiplier combine: an assetId hash of 10 and a count of 3 give 313.
        result = 31 * result + seriesCount
        return result
    }

    override fun toString(): String {
        return "CountOfSeriesModel(assetId=$assetId, seriesCount=$seriesCount)"
    }
}
