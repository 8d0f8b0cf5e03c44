/*
 * Gets the QR code logout manager from the UI module, built on the LoginRepository; a null result
 * makes Dagger's check throw NullPointerException.
 */
package app.di3;

import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager;
import com.brimetec.domain.auth.LoginRepository;

public abstract class ProvideQrCodeLogoutManagerFactory implements dagger.internal.Factory {
    public static QrCodeLogoutManager provide(final UiModule module, final LoginRepository loginRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideQrCodeLogoutManager(loginRepository));
    }
}
