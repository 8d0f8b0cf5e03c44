// Stand-in for Media3 (androidx.media3.datasource.DataSource): a source of media bytes. Nothing is
// read here (no decoding), so a data source only carries its factory's settings.
package androidx.media3.datasource;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
