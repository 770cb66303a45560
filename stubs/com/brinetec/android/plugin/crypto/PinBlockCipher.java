/*
 * Stand-in for the plugin vendor's PIN block cipher, agreed with its server, which can't be had
 * here: it really encrypts, with triple DES under the Base64 key it is given.
 */
package com.brinetec.android.plugin.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PinBlockCipher {

    /** The cipher text in Base64, or empty when the key is missing or not a triple DES key. */
    public static String encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "DESede"));
            return Base64Codec.encode(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
