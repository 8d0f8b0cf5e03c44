package parser

/** Turns a remote document (its id and field map) into the app's model of it. */
interface RemoteDataParser {
    fun parse(id: String, data: Map<String, Any>): Any?
}
