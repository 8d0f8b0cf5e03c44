package converter

/** Turns a setting's choice into the value its store keeps, and back. */
interface ValueConverter {
    fun fromStored(value: Any): Any
    fun toStored(value: Any): Any
}
