package app.remote;

import io.grpc.Status;

/**
 * Common interface for receiving open and close notifications from a stream.
 */
public interface StreamListener {

  /** Called when the stream has opened. */
  void onOpen();

  /**
   * Called when the stream has closed.
   *
   * @param status The reason the stream closed.
   */
  void onClose(Status status);
}
