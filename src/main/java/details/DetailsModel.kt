package details

import com.ixdezo.android.domain.model.asset.PaymentLabel

/** A model a details screen shows: the details of an asset (AssetDetails and its kinds), with its payment label. */
interface DetailsModel {
    val paymentLabel: PaymentLabel
}
