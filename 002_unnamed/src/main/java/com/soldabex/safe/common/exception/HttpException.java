package com.soldabex.safe.common.exception;

import com.soldabex.safe.serviceapi.ResponseCode;

/**
 * Only the no-argument constructor defaults responseCode to UNKNOWN. Constructors without a
 * ResponseCode leave it null, so callers must handle null.
 */
public class HttpException extends Exception {

    private ResponseCode responseCode;

    public HttpException() {
        super();
        responseCode = ResponseCode.UNKNOWN;
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String message, ResponseCode responseCode) {
        this(message);
        this.responseCode = responseCode;
    }

    public HttpException(String message, Throwable cause, ResponseCode responseCode) {
        this(message, cause);
        this.responseCode = responseCode;
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(Throwable cause, ResponseCode responseCode) {
        this(cause);
        this.responseCode = responseCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }
}
