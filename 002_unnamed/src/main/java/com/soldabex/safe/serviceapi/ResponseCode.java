/*
 * Result codes for service calls. Each constant carries an int returned by code(): 200 for
 * success, -2 for disconnection and -1 for unknown.
 */
package com.soldabex.safe.serviceapi;

import unnamed.CodedEnum;

public enum ResponseCode implements CodedEnum<ResponseCode> {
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
