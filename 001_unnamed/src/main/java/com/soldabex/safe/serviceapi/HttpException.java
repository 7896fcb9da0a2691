/*
 * Checked exception for HTTP calls that can carry a ResponseCode next to the usual message and
 * cause.
 */
package com.soldabex.safe.serviceapi;

public class HttpException extends Exception {
    private ResponseCode responseCode;
    /**
     * Only this constructor defaults the code to UNKNOWN; the message-only and cause-only forms
     * leave it null, so getResponseCode can return null.
     */
    public HttpException(){
        responseCode=ResponseCode.UNKNOWN;
    }
    public  HttpException(String s){
        super(s);
    }
    public  HttpException(String s, ResponseCode responseCode){
        // Chains to the message constructor, then sets the code, which replaces the null it would
        // otherwise keep.
        this(s);
        this.responseCode=responseCode;
    }
    public HttpException(String s,  Throwable throwable,ResponseCode responseCode){
        this(s,throwable);
        this.responseCode=responseCode;
    }
    public HttpException(String s, Throwable throwable){
        super(s,throwable);
    }

    public  HttpException( Throwable throwable, ResponseCode responseCode){
        this(throwable);
        this.responseCode=responseCode;
    }
    public HttpException(Throwable throwable){
        super(throwable);
    }



    public ResponseCode getResponseCode() {
        return responseCode;
    }

}
