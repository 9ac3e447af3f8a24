/*
 * Encrypts and decrypts strings with AES in CBC mode, giving Base64 text with '+' and '/' swapped
 * for '-' and '_'. Key and IV strings come from native functions in the scannerkey library, and
 * each key string is hashed to SHA-256 hex before use. The public encrypt and decrypt pass through
 * the value wrappers to the KeyAndIv methods. They differ on failure: encrypt returns an empty
 * string, while decrypt rethrows.
 */
package com.evmeren.scanner.utils

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESEncryptDecrypt {
    private external fun getDecryptKey(): String
    private external fun getEncryptKey(): String
    private external fun getIndustrialVectors(): String

    /**
     * Runs on first access to the object, so the library is loaded before any external getter is
     * called; a missing library makes that first access throw.
     */
    init {
        System.loadLibrary("scannerkey")
    }

    fun decrypt(strInput: String): String {
        var plainText = ""
        try {
            // Undoes the swaps made by encrypt so the text is standard Base64 again, e.g. "ab-_"
            // becomes "ab+/"; '=' padding is left as is.
            var replaceAll = strInput.replace("-", "+")
            replaceAll = replaceAll.replace("_", "/")
            val hash: String = sha256Hex(getDecryptKey())
            val industrialValues = getIndustrialVectors()
            plainText = decryptValue(replaceAll, hash, industrialValues);
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        return plainText
    }

    fun encrypt(strInput: String): String {
        // Stays empty when any step throws, since the catch below only logs.
        var enrPlainText = ""
        try {
            val hash: String = sha256Hex(getEncryptKey())
            val industrialVectors = getIndustrialVectors()
            enrPlainText = encryptValue(strInput, hash, industrialVectors);
            // decrypt reverses these two swaps before decoding.
            enrPlainText = enrPlainText.replace("+", "-")
            enrPlainText = enrPlainText.replace("/", "_")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return enrPlainText
    }

    @Throws(
        InvalidKeyException::class,
        UnsupportedEncodingException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    private fun decryptValue(strInput: String, keyToEncyrpt: String, ivToEncrypt: String): String {
        return decryptWithKeyAndIv(strInput, keyToEncyrpt, ivToEncrypt)
    }

    @Throws(
        InvalidKeyException::class,
        UnsupportedEncodingException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    private fun encryptValue(text: String, key: String, iv: String): String {
        return encryptWithKeyAndIv(text, key, iv)
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    private fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(input.toByteArray(Charset.forName("UTF-8")))
        val hash = digest.digest()
        val sb = StringBuilder()
        // Each of the 32 digest bytes becomes two lowercase hex digits, 64 characters in all.
        for (b in hash) {
            sb.append(java.lang.String.format("%02x", b))
        }
        val fullHex = sb.toString()
        // With 64 characters the length test is false, so the whole hex string is returned.
        return if (32 > fullHex.length) fullHex.substring(0, 32) else fullHex
    }

    @Throws(
        UnsupportedEncodingException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class
    )
    private fun encryptWithKeyAndIv(plain: String, keyText: String, ivText:String): String {
        // UTF-8 bytes of the text are copied into fixed 32- and 16-byte arrays, cut at the array
        // size, and shorter text leaves the tail bytes zero. The 64-character hex key therefore
        // contributes only its first 32 characters, which form a 256-bit AES key.
        val aesKey = ByteArray(32)
        val aesIv = ByteArray(16)
        var count = keyText.toByteArray(Charset.forName("UTF-8")).size
        if (count > aesKey.size) {
            count = aesKey.size
        }
        var count2 = ivText.toByteArray(Charset.forName("UTF-8")).size
        if (count2 > aesIv.size) {
            count2 = aesIv.size
        }
        System.arraycopy(
            keyText.toByteArray(Charset.forName("UTF-8")),
            0,
            aesKey,
            0,
            count
        )
        System.arraycopy(
            ivText.toByteArray(Charset.forName("UTF-8")),
            0,
            aesIv,
            0,
            count2
        )
        val sk = SecretKeySpec(aesKey, "AES")
        val iv = IvParameterSpec(aesIv)
        // Padding rounds plaintext up to a 16-byte multiple, so 5 bytes give one block and 24
        // Base64 characters, written on one line because of NO_WRAP.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, sk, iv)
        return Base64.encodeToString(
            cipher.doFinal(
                plain.toByteArray(
                    Charset.forName("UTF-8")
                )
            ), Base64.NO_WRAP
        )
    }

    @Throws(
        UnsupportedEncodingException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class
    )
    private fun decryptWithKeyAndIv(encrypted: String, keyText:String, ivText: String): String {

        // Key and IV are built exactly as in encryptWithKeyAndIv, so text decrypts only with the
        // same key and vector strings used to encrypt it.
        val aesKey = ByteArray(32)
        val aesIv = ByteArray(16)
        var count = keyText.toByteArray(Charset.forName("UTF-8")).size
        if (count > aesKey.size) {
            count = aesKey.size
        }
        var count2 = ivText.toByteArray(Charset.forName("UTF-8")).size
        if (count2 > aesIv.size) {
            count2 = aesIv.size
        }
        System.arraycopy(
            keyText.toByteArray(Charset.forName("UTF-8")),
            0,
            aesKey,
            0,
            count
        )
        System.arraycopy(
            ivText.toByteArray(Charset.forName("UTF-8")),
            0,
            aesIv,
            0,
            count2
        )
        val sk = SecretKeySpec(aesKey, "AES")
        val iv = IvParameterSpec(aesIv)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, sk, iv)
        // doFinal throws when the decoded length is not a 16-byte multiple or the padding fails to
        // check, as a wrong key usually causes.
        val decode = Base64.decode(encrypted.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return String(
            cipher.doFinal(decode),
            Charsets.UTF_8
        )
    }
}
