// Stand-in for Media3 (androidx.media3.datasource.TransferListener): told of transfers; nothing is
// transferred here. Also called as x1.o_2 (pointed here).
package androidx.media3.datasource;

public interface TransferListener {
}
