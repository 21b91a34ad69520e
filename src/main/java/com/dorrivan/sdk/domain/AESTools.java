package com.dorrivan.sdk.domain;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户中心参数加密：AES/CBC/PKCS5Padding，结果 Base64
 */
public class AESTools {

    private static final byte[] KEY = "sdkAesKey0123456".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "sdkAesIv01234567".getBytes(StandardCharsets.UTF_8);

    public static String httpEncrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
