/*
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex characters, with md5 as an alias; errors are
 * rethrown as IllegalStateException.
 */
package com.dorrivan.integrate.util;

import java.security.MessageDigest;

/**
 * MD5（小写十六进制，UTF-8）
 */
public class CryptogramUtil {

    public static String encryptMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String str) {
        return encryptMD5(str);
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps signed bytes to 0..255, so -1 prints "ff", and %02x pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
