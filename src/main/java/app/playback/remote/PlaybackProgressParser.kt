/*
 * Turns a remote document of playback speed settings into a response for one subscriber id. The
 * device_type map is walked by device type, then asset id, then the list of setting maps. Only the
 * ANDROID_TV entry is kept: each asset becomes a DecreaseSpeedAsset and each complete setting
 * becomes a DecreasePlaybackSpeedSetting. An empty map yields a default response without the id.
 */
package app.playback.remote

import com.google.firebase.Timestamp
import app.firestore.decreasespeed.DecreaseSpeedAsset
import app.firestore.decreasespeed.DecreasePlaybackSpeedSetting
import app.firestore.decreasespeed.DeviceType
import app.firestore.decreasespeed.TVDecreaseSpeedFirestoreResponse
import parser.RemoteDataParser
import timber.log.Timber
class PlaybackProgressParser : RemoteDataParser {

    override fun parse(id: String, data: Map<String, Any>): TVDecreaseSpeedFirestoreResponse {
        if (data.isEmpty()) {
            return TVDecreaseSpeedFirestoreResponse()
        }
        // The document must hold device_type shaped as device type name to asset id to a list of
        // setting maps; the generic cast is unchecked, so a differing shape only surfaces later
        // when entries are read.
        val responseDeviceTypeList: HashMap<String, HashMap<String, ArrayList<HashMap<String, Any>>>> =
            (data["device_type"] as HashMap<String, HashMap<String, ArrayList<HashMap<String, Any>>>>)

        Timber.tag("DECREASE_TAG").d("remote data %s", "$data")

        val deviceTypeList = buildList {
            responseDeviceTypeList.forEach { deviceType ->
                if (deviceType.key == "ANDROID_TV") {
                    val assetList = buildList {
                        deviceType.value.forEach { asset ->
                            val decreasePlaybackSpeedSettingList = buildList {
                                asset.value.forEach {
                                    // A value of another type makes the cast throw, which
                                    // runCatching turns into null so the setting is dropped below;
                                    // for example, a whole-number speed stored by Firestore as
                                    // Long is not a Double.
                                    val playbackSpeed = runCatching {
                                        it.getOrDefault(
                                            "playback_speed",
                                            -1.0
                                        ) as Double
                                    }.getOrNull()
                                    // A missing start_time falls back to -1, which is not a
                                    // Timestamp, so it also ends up as null.
                                    val startTime = runCatching {
                                        it.getOrDefault(
                                            "start_time",
                                            -1
                                        ) as Timestamp
                                    }.getOrNull()
                                    val endTime = runCatching {
                                        it.getOrDefault(
                                            "end_time",
                                            -1
                                        ) as Timestamp
                                    }.getOrNull()
                                    // Only settings with all three values are kept; the others are
                                    // skipped without any log.
                                    if (playbackSpeed != null && startTime != null && endTime != null) {
                                        add(
                                            DecreasePlaybackSpeedSetting(
                                                playbackSpeed = playbackSpeed,
                                                startTime = startTime,
                                                endTime = endTime
                                            )
                                        )
                                    }
                                }
                            }
                            // Each asset is added even when none of its settings survived, giving
                            // it an empty list.
                            add(
                                DecreaseSpeedAsset(
                                    assetId = asset.key,
                                    listDecreasePlaybackSpeedSettings = decreasePlaybackSpeedSettingList
                                )
                            )
                        }
                    }
                    add(
                        DeviceType(
                            deviceTypeName = deviceType.key,
                            decreaseSpeedAssets = assetList
                        )
                    )
                }
            }
        }
        return TVDecreaseSpeedFirestoreResponse(
            subscriberId = id,
            deviceTypes = deviceTypeList
        )
    }
}
