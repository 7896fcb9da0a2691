/*
 * Gives each result state an integer code: 200 for success, -2 for disconnection, -1 for unknown.
 */
package com.soldabex.safe.serviceapi;

import unnamed.CodedEnum2;

public enum ResponseCode implements CodedEnum2<ResponseCode> {
    SUCCESS(200),

    DISCONNECTION(-2),

    UNKNOWN(-1);

    private int code;

    ResponseCode(int code) {
        this.code = code;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public ResponseCode get() {

        return UNKNOWN;
    }

}
