// The server's answer envelope for every Retrofit call: a ResponseCode, a message and the body (callers also name it ApiResponse2).
package unnamed;

import com.soldabex.safe.serviceapi.ResponseCode;

public class ApiResponse<T> {

    /**
     * Read from the integer "code" through GsonProvider's adapter; null when the key is absent.
     */
    private ResponseCode code;
    private String message;
    private T body;

    public ResponseCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "', body=" + body + '}';
    }
}
