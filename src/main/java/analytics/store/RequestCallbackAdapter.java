package analytics.store;

import com.flurry.sdk.kl;

/**
 * Wraps an UploadRequest. UploadRequest.a() installs a new one of these on itself.
 */
public class RequestCallbackAdapter implements kl.c {
  public final UploadRequest request;

  public RequestCallbackAdapter(UploadRequest uploadRequest) {
    this.request = uploadRequest;
  }

}
