/*
 * Defines a closed set of episode preview entries: a full episode with its selection, play info
 * and images, and two singleton placeholders with fixed ids. Each variant carries its own CREATOR.
 * EpisodePreview writes its fields in a fixed order that its creator reads back identically. The
 * singletons write and read one int. The base class provides formatByAspectRatio for building
 * image URLs.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.TvEpisode
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.tv.util.BaseImageUrlFormatter
import imageurl.ImageUrlResolver
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

sealed class FentaRioBasePreview : BaseImageUrlFormatter(), Parcelable, WidgetPreviewWithId {
    /**
     * The id defaults to episode.id. imageList travels in the parcel, while resolveImageUrl reads
     * episode.images instead.
     */
    data class EpisodePreview(
        val episode: TvEpisode,
        val isSelected: Boolean,
        val playInfo: String,
        val lastLocation: Int,
        override val id: String = episode.id,
        val imageList: MutableList<Parcelable>
    ) : FentaRioBasePreview() {

        /**
         * Maps each episode image to an ImageEntity carrying only its url and type, with a null
         * type becoming empty. It then passes them to the inherited formatByAspectRatio with the
         * requested size and aspect ratio, which defaults to 16:9. A null provider name is passed
         * as empty, and enabled is passed on as resize.
         */
        fun resolveImageUrl(
            width: Int,
            height: Int,
            imageUrlResolver: ImageUrlResolver,
            aspectRatio: AspectRatio = AspectRatio.Aspect_16_9,
            enabled: Boolean = true
        ): String {
            return super.formatByAspectRatio(
                width = width,
                height = height,
                providerName = episode.providerName ?: "",
                images = episode.images.orEmpty().map { ImageEntity().apply { url = it.url; type = it.type.orEmpty() } },
                imageUrlResolver = imageUrlResolver,
                aspectRatio = aspectRatio,
                resize = enabled
            )
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(episode, flags)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            dest.writeInt(if (isSelected) 1 else 0)
            dest.writeString(playInfo)
            dest.writeInt(lastLocation)
            dest.writeString(id)
            dest.writeInt(imageList.size)
            imageList.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<EpisodePreview> {

            override fun createFromParcel(parcel: Parcel): EpisodePreview {
                // Fields are read in the exact order they were written. The episode, playInfo, id
                // and each image must be non-null, or !! throws.
                val episode = parcel.readParcelable<TvEpisode>(EpisodePreview::class.java.classLoader)!!
                val isSelected = parcel.readInt() != 0
                val playInfo = parcel.readString()
                val lastLocation = parcel.readInt()
                val id = parcel.readString()
                val imageListSize = parcel.readInt()
                val imageList = mutableListOf<Parcelable>()
                (0 until imageListSize).map { imageList.add(parcel.readParcelable(EpisodePreview::class.java.classLoader)!!) }
                return EpisodePreview(
                    episode = episode,
                    isSelected = isSelected,
                    playInfo = playInfo!!,
                    lastLocation = lastLocation,
                    id = id!!,
                    imageList = imageList
                )
            }

            override fun newArray(size: Int): Array<EpisodePreview?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A singleton placeholder whose fixed id differs from EpisodeDefaultPreview's.
     */
    data object EpisodeEmptyPreview : FentaRioBasePreview() {
        private const val ID = "2"

        override fun describeContents(): Int {
            return 0
        }

        override val id: String = ID

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int carries no data. The creator consumes it and returns this same object, so
            // reading advances by exactly what was written.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeEmptyPreview> = EmptyPreviewCreator()

        class EmptyPreviewCreator : Parcelable.Creator<EpisodeEmptyPreview> {
            override fun createFromParcel(parcel: Parcel): EpisodeEmptyPreview {
                parcel.readInt()
                return EpisodeEmptyPreview
            }

            override fun newArray(size: Int): Array<EpisodeEmptyPreview?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object EpisodeDefaultPreview : FentaRioBasePreview() {
        private const val ID = "1"
        override fun describeContents(): Int {
            return 0
        }

        override val id: String = ID

        /**
         * Uses the same single-int layout as EpisodeEmptyPreview, and its creator returns this
         * singleton.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeDefaultPreview> = DefaultPreviewCreator()

        class DefaultPreviewCreator : Parcelable.Creator<EpisodeDefaultPreview> {
            override fun createFromParcel(parcel: Parcel): EpisodeDefaultPreview {
                parcel.readInt()
                return EpisodeDefaultPreview
            }

            override fun newArray(size: Int): Array<EpisodeDefaultPreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
