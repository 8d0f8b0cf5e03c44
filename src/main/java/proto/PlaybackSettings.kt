/*
 * Encodes and decodes the player's chosen settings as protobuf messages without generated code.
 * Each message class is a thin view over a map from field number to value, which StoredMessage
 * writes and reads. A nested Builder turns typed setters into set calls by field number, build
 * copies the map into a new message, and parseFrom rebuilds the map through readFields. The nested
 * settings travel inside PlaybackSettings as length-delimited bytes and are parsed again on each
 * getter call. Nothing but matching numbers ties a class's setters to its getters.
 */
package proto

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * The messages of the player settings store's proto file, in the shape protoc gives them (builders,
 * default instance, parseFrom/writeTo in the protobuf wire format, through protobuf's coded streams).
 * Field values are kept by number: a varint as Int, a string or message as its bytes; defaults are
 * not kept, as proto3 writes none, so equal messages have equal fields.
 */
abstract class StoredMessage(private val fields: Map<Int, Any>) {
    /**
     * Writes the fields in the map's iteration order. That order is ascending field number for
     * maps made by build or readFields, since both start from a sorted map. An Int goes out as a
     * varint (wire type 0). Any other value must be a ByteString and goes out length-delimited
     * (wire type 2).
     */
    fun writeTo(output: OutputStream) = CodedOutputStream.newInstance(output).run {
        fields.forEach { (n, v) -> if (v is Int) writeInt32(n, v) else writeBytes(n, v as ByteString) }
        // The coded stream buffers its output, so nothing reaches the stream before this flush.
        // The caller still owns the stream and must close it.
        flush()
    }

    /**
     * Example: a VideoVariant with only id 3 set encodes as the two bytes 0x08 0x03. Tag 8 means
     * field 1 with wire type 0, and 3 is the varint that follows.
     */
    fun toByteString(): ByteString = ByteString.newOutput().also { writeTo(it) }.toByteString()

    /**
     * Absent fields read back as proto3 defaults: 0 here, an empty string below, and null for a
     * sub-message. This holds because set never keeps a zero or empty scalar.
     */
    protected fun int(n: Int) = fields[n] as? Int ?: 0
    protected fun string(n: Int) = (fields[n] as? ByteString)?.toStringUtf8().orEmpty()
    /**
     * Parses the sub-message anew on every call. A sub-message that was set while empty is still
     * stored, as zero bytes, so it reads back as a non-null default object.
     */
    protected fun <M> message(n: Int, parse: (InputStream) -> M): M? = (fields[n] as? ByteString)?.let { parse(it.newInput()) }

    /**
     * Equal only for the same class holding the same field numbers with equal values. Map equality
     * ignores order, and ByteString compares by content.
     */
    override fun equals(other: Any?) = other is StoredMessage && other.javaClass == javaClass && other.fields == fields
    override fun hashCode() = fields.hashCode()

    /**
     * B is the concrete builder itself, so set can return it for chaining. The cast this as B is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, M>, M>(private val make: (Map<Int, Any>) -> M) {
        // Sorted by field number, so the built message writes its fields in ascending order.
        private val fields = sortedMapOf<Int, Any>()

        /** Sets field n (an Int, Boolean, String, enum number or message); a default or null clears it. */
        protected fun set(n: Int, value: Any?): B {
            // Example: set(5, false) and set(1, "") both remove the field, while set(4, 2) keeps
            // 2. True is stored as 1, which int(n) != 0 reads back as true. A value of any other
            // type, null included, also clears the field.
            val kept = when (value) {
                is Boolean -> if (value) 1 else null
                is Int -> value.takeIf { it != 0 }
                is String -> value.takeIf { it.isNotEmpty() }?.let(ByteString::copyFromUtf8)
                is StoredMessage -> value.toByteString()
                else -> null
            }
            if (kept == null) fields.remove(n) else fields[n] = kept
            return this as B
        }

        // toMap copies the fields, so later set calls on this builder leave an already built
        // message unchanged.
        fun build(): M = make(fields.toMap())
    }

    companion object {
        /**
         * The field number is tag ushr 3 and the wire type is the low three bits. For example, tag
         * 18 gives field 2 with wire type 2 (bytes). Other wire types are skipped. A field that
         * appears twice keeps its last value.
         */
        fun readFields(input: InputStream): Map<Int, Any> = sortedMapOf<Int, Any>().also { fields ->
            val coded = CodedInputStream.newInstance(input)
            while (true) {
                // readTag gives 0 at the end of input, which ends the loop.
                val tag = coded.readTag().takeIf { it != 0 } ?: break
                when (tag and 7) {
                    0 -> fields[tag ushr 3] = coded.readInt32()
                    2 -> fields[tag ushr 3] = coded.readBytes()
                    else -> coded.skipField(tag)
                }
            }
        }
    }
}

/** The chosen settings: audio track, video variant (quality), subtitles, playback speed. */
class PlaybackSettings private constructor(fields: Map<Int, Any>) : StoredMessage(fields) {
    /**
     * Each getter returns null when its field is absent, else a freshly parsed object.
     */
    val audioTrack get() = message(1, AudioTrack::parseFrom)
    val videoVariant get() = message(2, VideoVariant::parseFrom)
    val subtitleSource get() = message(3, SubtitleSource::parseFrom)
    val playbackSpeed get() = message(4, PlaybackSpeed::parseFrom)

    /**
     * Passing null to any of these setters clears that field.
     */
    class Builder : StoredMessage.Builder<Builder, PlaybackSettings>(::PlaybackSettings) {
        fun setAudioTrack(value: AudioTrack?) = set(1, value)
        fun setVideoVariant(value: VideoVariant?) = set(2, value)
        fun setSubtitleSource(value: SubtitleSource?) = set(3, value)
        fun setPlaybackSpeed(value: PlaybackSpeed?) = set(4, value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
        /**
         * An empty message, equal to any PlaybackSettings parsed from empty input.
         */
        @JvmStatic fun getDefaultInstance() = Builder().build()
        @JvmStatic fun parseFrom(input: InputStream) = PlaybackSettings(readFields(input))
    }
}

/** A chosen audio track. */
class AudioTrack private constructor(fields: Map<Int, Any>) : StoredMessage(fields) {
    val index get() = string(1)
    val languageId get() = string(2)
    val name get() = string(3)
    /**
     * The enum is kept as its number, so an unset field is looked up as number 0.
     */
    val type get() = com.ixdezo.tv.AudioTrackType.forNumber(int(4))
    val selected get() = int(5) != 0

    class Builder : StoredMessage.Builder<Builder, AudioTrack>(::AudioTrack) {
        fun setIndex(value: String) = set(1, value)
        fun setLanguageId(value: String) = set(2, value)
        fun setName(value: String) = set(3, value)
        /**
         * A null type, or a type whose number is 0, clears field 4.
         */
        fun setType(value: com.ixdezo.tv.AudioTrackType?) = set(4, value?.number)
        fun setSelected(value: Boolean) = set(5, value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
        @JvmStatic fun parseFrom(input: InputStream) = AudioTrack(readFields(input))
    }
}

/** A chosen video variant (quality). */
class VideoVariant private constructor(fields: Map<Int, Any>) : StoredMessage(fields) {
    val id get() = int(1)
    val name get() = string(2)
    val selected get() = int(3) != 0
    val height get() = int(4)
    val videoResolution get() = com.ixdezo.tv.VideoResolution.forNumber(int(5))
    val qualityType get() = com.ixdezo.tv.QualityTypeEnum.forNumber(int(6))
    val trackIndex get() = int(7)

    class Builder : StoredMessage.Builder<Builder, VideoVariant>(::VideoVariant) {
        fun setId(value: Int) = set(1, value)
        fun setName(value: String) = set(2, value)
        fun setSelected(value: Boolean) = set(3, value)
        fun setHeight(value: Int) = set(4, value)
        // The enum goes in as its number, and number 0 leaves the field unset like any default.
        fun setVideoResolution(value: com.ixdezo.tv.VideoResolution) = set(5, value.number)
        fun setQualityType(value: com.ixdezo.tv.QualityTypeEnum) = set(6, value.number)
        fun setTrackIndex(value: Int) = set(7, value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
        @JvmStatic fun parseFrom(input: InputStream) = VideoVariant(readFields(input))
    }
}

/** A chosen subtitle track. */
class SubtitleSource private constructor(fields: Map<Int, Any>) : StoredMessage(fields) {
    val id get() = string(1)
    val title get() = string(2)
    val name get() = string(3)
    val url get() = string(4)

    class Builder : StoredMessage.Builder<Builder, SubtitleSource>(::SubtitleSource) {
        fun setId(value: String) = set(1, value)
        fun setTitle(value: String) = set(2, value)
        fun setName(value: String) = set(3, value)
        fun setUrl(value: String) = set(4, value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
        @JvmStatic fun parseFrom(input: InputStream) = SubtitleSource(readFields(input))
    }
}

/** A chosen playback speed: its name and value. */
class PlaybackSpeed private constructor(fields: Map<Int, Any>) : StoredMessage(fields) {
    val name get() = string(1)
    val speed get() = string(2)

    class Builder : StoredMessage.Builder<Builder, PlaybackSpeed>(::PlaybackSpeed) {
        fun setName(value: String) = set(1, value)
        fun setSpeed(value: String) = set(2, value)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
        @JvmStatic fun parseFrom(input: InputStream) = PlaybackSpeed(readFields(input))
    }
}
