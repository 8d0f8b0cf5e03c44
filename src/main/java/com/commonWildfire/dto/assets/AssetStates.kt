package com.commonWildfire.dto.assets

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A sport event's broadcast state as the backend sends it. */
enum class BroadcastStateResponse { LIVE, RECORDED, COMING_SOON }

/** What a sport event's play button plays, as the backend sends it. */
enum class PlayOptionResponse { CHANNEL, MAIN, NOTHING, TRAILER, UNKNOWN }

/** A product opening an asset as its access info sends it: price, id, kind, whether paid through UPA, access left (ms). */
@JsonIgnoreProperties(ignoreUnknown = true)
class Product(
    var price: ProductPrice? = null,
    var productId: String? = null,
    var productType: String = "",
    var isUpaProduct: Boolean = false,
    var timeLeft: Long = 0,
)

/** A product's price: the amount in whole units and the currency. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProductPrice(var amount: Double = 0.0, var currency: String = "")

/** Whether the viewer may watch a sport event, the product that would open it and the one bought. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AccessInfoResponse(
    var available: Boolean? = null,
    var availableProduct: Product? = null,
    var purchasedProduct: Product? = null,
)

/** The channel a sport event airs on, as the backend sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class EventEpgProgramInfoResponse(
    var channelId: String? = null,
    var channelName: String? = null,
    var isCatchupEnabled: Boolean = false,
)

/** A side of a sport event: its id, name, logo and score. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ParticipantResponse(
    var id: String = "",
    var title: String = "",
    var logoUrl: String? = null,
    var score: Int? = null,
)

/**
 * A sport event: when it airs (epoch ms, and its end), where, between whom, its broadcast state,
 * what its play button plays and the channel it airs on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SportEventResponse : Vod() {
    var accessInfo: AccessInfoResponse? = null
    var broadcastState: BroadcastStateResponse = BroadcastStateResponse.COMING_SOON
    var eventAiringTime: Long = 0
    var eventAiringEndTime: Long? = null
    var eventEpgProgramInfo: EventEpgProgramInfoResponse? = null
    var imageUrl: String? = null
    var backdropImageUrl: String? = null
    var description: String? = null
    var shortDescription: String? = null
    var participants: List<ParticipantResponse>? = null
    var eventLocation: String? = null
    var countries: List<String>? = null
    var playOptions: PlayOptionResponse? = null
}
