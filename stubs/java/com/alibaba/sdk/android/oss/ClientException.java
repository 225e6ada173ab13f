/*
 * Stand-in for the Alibaba OSS client-side error (com.alibaba.sdk.android.oss), e.g. a file to
 * upload that cannot be read.
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
