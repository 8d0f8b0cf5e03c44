/*
 * Injection target that BaseQrCodeDialog casts its generated component to and calls.
 */
package app.advertising;

public interface QrCodeEntryPoint {
    void inject(AdvertisingDownloadsQrCodeDialog dialog);
}
