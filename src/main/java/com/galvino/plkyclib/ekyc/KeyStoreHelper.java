package com.galvino.plkyclib.ekyc;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The KYC site's ciphers: AES/CBC for the form data and the result, RSA (the site's public key,
 * the setting kyc_public_key: Base64 X.509) for the AES key and IV, SHA-256 for the form data's
 * digest. Every value travels as Base64 without line breaks.
 */
public final class KeyStoreHelper {
    private static final String AES = "AES/CBC/PKCS5Padding";

    private final Context context;

    public KeyStoreHelper(Context context) {
        this.context = context;
    }

    public IvParameterSpec generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return new IvParameterSpec(iv);
    }

    public String aesEncrypt(String plain, String secretKey, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String aesDecrypt(byte[] iv, byte[] key, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** RSA of "key|iv" with the site's public key. */
    public String encryptWithPublicKey(String key, String iv) throws Exception {
        byte[] encoded = Base64.decode(MediaHelper2.setting(context, "kyc_public_key"), Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal((key + "|" + iv).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String sha256Hex(String value) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
