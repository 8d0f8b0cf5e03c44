package input.source

/** Holds the input source (touch or keyboard) the user is currently using; writable. */
interface InputReader {
    var input: InputSource
}
