// Kind of body a multipart Volley upload sends: FILE = the encoded request text plus one file part.
package com.soldabex.safe.common.http.volley;

public enum GuardMultipartUploadFormat {
    FILE
}
