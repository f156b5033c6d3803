/*
 * Installed by an upload request as its callback; when invoked, it forwards the request and the
 * response payload stored on it to the request's handler, if one is set.
 */
package analytics.store;

import com.flurry.sdk.kl;

public class RequestCallbackAdapter implements kl.c {
  public final UploadRequest request;

  public RequestCallbackAdapter(UploadRequest uploadRequest) {
    this.request = uploadRequest;
  }

  /**
   * Hands the finished request's response to its handler.
   */
  @Override
  public void a(kl finished) {
    if (request.responseHandler != null) {
      request.responseHandler.onResponse(request, request.responsePayload);
    }
  }

}
