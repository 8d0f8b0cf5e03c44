/*
 * Static setters that copy one injected dependency each into a field of an
 * AuthRetryErrorRightMeltaDex instance. Each writes exactly one field and returns, a null argument
 * is stored as null, and nothing in them fixes an order of calls.
 */
package com.ixdezo.tv.ui.auth.login.dialog.retry;

import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager;
import com.ixdezo.tv.ui.auth.login.utils.AuthRightMeltaDexRetryClickHolder;
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore;

public abstract class AuthRetryErrorDialogMembersInjector {
  public static void injectProtoDataStore(AuthRetryErrorRightMeltaDex instance,
      ProtoAuthDataStore protoDataStore) {
    instance.protoDataStore = protoDataStore;
  }

  /**
   * The loginUtils field receives an AuthRightMeltaDexRetryClickHolder.
   */
  public static void injectLoginUtils(AuthRetryErrorRightMeltaDex instance,
      AuthRightMeltaDexRetryClickHolder loginUtils) {
    instance.loginUtils = loginUtils;
  }

  public static void injectQrCodeLogoutManager(AuthRetryErrorRightMeltaDex instance,
      QrCodeLogoutManager qrCodeLogoutManager) {
    instance.qrCodeLogoutManager = qrCodeLogoutManager;
  }
}
