package analytics.store;

import com.flurry.sdk.kl;

/**
 * Pairs a request payload and a response payload with a serializer for each, plus a handler for
 * the response.
 */
public class UploadRequest<RequestObjectType, ResponseObjectType> extends kl {

  /**
   * Payload object of the request
   */
  public RequestObjectType requestPayload;

  /**
   * Response object of the request
   */
  public ResponseObjectType responsePayload;

  /**
   * Serializer for the request object
   */
  public StreamSerializer<RequestObjectType> requestSerializer;

  /**
   * Serializer for the response object
   */
  public StreamSerializer<ResponseObjectType> responseSerializer;

  /**
   * Handler receiving the response
   */
  public ResponseHandler<RequestObjectType, ResponseObjectType> responseHandler;

  /**
   * A fresh adapter bound to this request is stored in n before the superclass runs, so n is
   * already set when super.a() executes.
   */
  @Override
  public void a() {
    this.n = new RequestCallbackAdapter(this);
    super.a();
  }

  public interface ResponseHandler<RequestObjectType, ResponseObjectType> {

    /**
     * Callback that is invoked with the response of a request
     * @param request
     * @param response
     */
    void onResponse(UploadRequest<RequestObjectType, ResponseObjectType> request,
        ResponseObjectType response);
  }
}
