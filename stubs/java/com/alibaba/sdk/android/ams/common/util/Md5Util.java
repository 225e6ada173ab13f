/*
 * Stand-in for the Alibaba SDK's MD5 helper (com.alibaba.sdk.android.ams.common.util): the MD5 of
 * a string's UTF-8 bytes in lower-case hex, 32 characters, or the middle 16 of them.
 */
package com.alibaba.sdk.android.ams.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final Md5Util instance = new Md5Util();

    public static Md5Util getInstance() {
        return instance;
    }

    public String md5_32(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String md5_16(String text) {
        return md5_32(text).substring(8, 24);
    }
}
