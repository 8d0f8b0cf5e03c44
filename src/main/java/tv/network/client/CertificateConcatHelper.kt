package tv.network.client

/** Joins two arrays of trusted certificates, the first one's first. */
class CertificateConcatHelper {
    fun <T> concat(first: Array<T>, second: Array<T>): Array<T> = first + second
}
