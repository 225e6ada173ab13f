/*
 * Stand-in for the Alibaba OSS access-key credentials (com.alibaba.sdk.android.oss.common.auth):
 * the local stand-in store asks for none, so the keys are only kept.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
