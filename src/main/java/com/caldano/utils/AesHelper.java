package com.caldano.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 helper behind AppUtils.encryptUrlSafe: a pass phrase padded or cut to the key
 * length, and a text IV.
 */
public class AesHelper {

    // The UTF-8 bytes of the pass phrase, zero-padded or cut to length bytes.
    public static byte[] getKeyBytes(String passPhrase, int length) {
        final byte[] key = new byte[length];
        byte[] passBytes = passPhrase.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(passBytes, 0, key, 0, Math.min(passBytes.length, length));
        return key;
    }

    // Base64 (standard alphabet, no line breaks) of the cipher text.
    public String encrypt(String plainText, byte[] key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
