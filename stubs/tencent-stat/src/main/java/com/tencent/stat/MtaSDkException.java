// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): thrown when the stats service cannot start.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
