/*
 * Fills outgoing gRPC request metadata with client headers from three sources: a heartbeat code,
 * client info from the auth token source, and an app id. updateHeaders first checks that both
 * providers yield a value, then writes the log-type header, the client header and finally the app
 * id header. The log-type header is skipped for a zero heartbeat code, and the app id header is
 * skipped when no app id source was given or its id is empty.
 */
package app.remote;

import app.auth.AuthTokenSource;
import app.inject.Provider;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import image.loader.AppIdSource;

import io.grpc.Metadata;

public class HeaderInjector implements HeaderUpdater {
  private final Provider authTokenProvider;
  private final AppIdSource appIdProvider;
  private final Provider heartBeatProvider;

  private static final Metadata.Key LOG_TYPE_HEADER = Metadata.Key.of("x-firebase-client-log-type", Metadata.ASCII_STRING_MARSHALLER);
  private static final Metadata.Key CLIENT_HEADER = Metadata.Key.of("x-firebase-client", Metadata.ASCII_STRING_MARSHALLER);
  private static final Metadata.Key GMP_ID_HEADER = Metadata.Key.of("x-firebase-gmpid", Metadata.ASCII_STRING_MARSHALLER);

  public HeaderInjector(Provider authProvider, Provider heartbeatProvider,
                        AppIdSource appIdProvider) {
    this.authTokenProvider = authProvider;
    this.heartBeatProvider = heartbeatProvider;
    this.appIdProvider = appIdProvider;
  }

  /**
   * Adds the GMP app id header when an app id is available and not empty.
   */
  private void addGmpAppIdHeader(Metadata headers) {
    if (appIdProvider != null) {
      String analyticsInstanceId;
      analyticsInstanceId = appIdProvider.getAppId();
      if (analyticsInstanceId.length() != 0) {
        headers.put(GMP_ID_HEADER, analyticsInstanceId);
      }
    }
  }

  @Override
  public void updateHeaders(Metadata headers) {
    // A missing value from either provider skips every header, including the app id header.
    if (heartBeatProvider.get() == null || authTokenProvider.get() == null) {
      return;
    }

    int heartBeatCode = ((HeartBeatInfo) heartBeatProvider.get()).getHeartBeatCode("").getCode();
    // A code of 0 adds no log-type header; a code of 2 is written as the string "2".
    if (heartBeatCode != 0) {
      headers.put(LOG_TYPE_HEADER, Integer.toString(heartBeatCode));
    }
    headers.put(CLIENT_HEADER, ((AuthTokenSource) authTokenProvider.get()).getClientInfo());
    addGmpAppIdHeader(headers);
  }
}
