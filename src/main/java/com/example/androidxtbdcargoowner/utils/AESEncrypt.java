package com.example.androidxtbdcargoowner.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text, carried as Base64 text; the key is 16 bytes of text.
 */
public class AESEncrypt {
    /**
     * No IV is used, so the same text and key always give the same output.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must number 16, 24 or 32, or init throws. A character outside
        // ASCII counts as more than one byte.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // "hello" (5 bytes) pads to one 16-byte block, which is 24 Base64 characters. Text of
        // exactly 16 bytes gets a whole padding block: 32 bytes, 44 characters. NO_WRAP keeps the
        // output on one line.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Returns null when the text is missing or does not decrypt with the key.
     */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // A wrong key, bad padding or bad Base64 all end in the same null, so the caller
            // cannot tell them apart.
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
