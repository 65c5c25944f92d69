package app.rpc;

import io.grpc.Metadata;
import io.grpc.Status;
import java.util.concurrent.Executor;

/**
 * Credentials that attach metadata to a request.
 */
public abstract class CallCredentials {

  /** Information about the request. */
  public abstract static class RequestInfo {

  }

  /** Receives the result of applying the credentials. */
  public abstract static class MetadataApplier {
    /**
     * Successfully resolved the credentials into the given headers.
     */
    public abstract void apply(Metadata headers);

    /**
     * Resolving the credentials failed with the given status.
     */
    public abstract void fail(Status status);
  }

  /**
   * Resolves request metadata and passes the result to {@code applier}.
   *
   * @param requestInfo contextual info about the request
   * @param appExecutor the application executor used in running {@code applier}
   * @param applier used to pass back the resolved security headers
   */
  public abstract void applyRequestMetadata(
      RequestInfo requestInfo, Executor appExecutor, MetadataApplier applier);
}
