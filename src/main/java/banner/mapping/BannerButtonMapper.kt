/*
 * Turns a domain BannerButton into a BannerButtonItem. Link, entity id, text and asset type are
 * copied unchanged. Two values are derived: an entity type from the discriminator string and an
 * action from the entity id.
 */
package banner.mapping

import com.ixdezo.android.domain.model.banner.BannerButton
import app.mapper.SingleMapper

class BannerButtonMapper : SingleMapper<BannerButton, BannerButtonItem> {

    companion object

    private fun resolveEntityType(entityType: String): BannerEntityType {
        // Only an exact, case-sensitive match on "LinkPromoBannerButtonEntity" gives LinkPromo;
        // any other string is wrapped in CustomEntityType with the name kept.
        return if (entityType == BannerEntityType.LinkPromo.typeName) {
            BannerEntityType.LinkPromo
        } else {
            BannerEntityType.CustomEntityType(entityType)
        }
    }

    private fun resolveButtonAction(button: BannerButton): BannerButtonAction {
        // This is plain equality, so a null entityId or "settings/startPage/" gives DefaultAction.
        return if (button.entityId == "settings/startPage") {
            BannerButtonAction.StartPageAction
        } else {
            BannerButtonAction.DefaultAction
        }
    }

    override fun mapSingle(source: BannerButton): BannerButtonItem {
        // A null discriminator leaves entityType null instead of producing a CustomEntityType.
        return BannerButtonItem(
            link = source.link,
            entityId = source.entityId,
            text = source.text,
            bannerAssetType = source.bannerAssetType,
            entityType = source.discriminator?.let { resolveEntityType(it) },
            type = resolveButtonAction(source)
        )
    }
}
