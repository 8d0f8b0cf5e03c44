/*
 * Lets DataStore store an IncidentList as protobuf bytes. Reads parse the stream and writes
 * serialize the message. An empty store yields the default instance.
 */
package datastore.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.incidents.IncidentList
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object ProtoSerializer : Serializer<IncidentList> {

    override val defaultValue: IncidentList = IncidentList.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): IncidentList {
        return try {
            IncidentList.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse failures are wrapped in CorruptionException, the type DataStore uses to
            // recognize unreadable stored data.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: IncidentList, output: OutputStream) = t.writeTo(output)

}
