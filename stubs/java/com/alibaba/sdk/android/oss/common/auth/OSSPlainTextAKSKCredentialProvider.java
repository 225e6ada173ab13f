/*
 * Stand-in for the Alibaba OSS access-key credentials (com.alibaba.sdk.android.oss.common.auth):
 * the local stand-in store asks for none.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
