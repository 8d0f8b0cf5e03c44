package product

/** What AssetRepository.checkSuggestionsForAsset answers for one asset (its product types are not in the build yet). */
class SuggestionStatus
