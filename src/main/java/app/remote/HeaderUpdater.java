package app.remote;

import io.grpc.Metadata;

public interface HeaderUpdater {

  /**
   * Add the appropriate headers to the provided metadata.
   *
   * @param headers Metadata object that should be populated with the appropriate headers.
   */
  void updateHeaders(Metadata headers);
}
