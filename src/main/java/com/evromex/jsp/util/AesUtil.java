/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding under a fixed key and returns
 * the cipher text as Base64. It returns null when any step throws, which includes a call with null
 * data.
 */
package com.evromex.jsp.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static String encrypt(String data) {
        try {
            String key="AES_KEY_16_BYTES";
            byte[] originalKey = getKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(originalKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] dataToEncrypt = data.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return Base64Util.encode(cipher.doFinal(dataToEncrypt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the key string's bytes in the platform charset. The fresh 24-byte array is kept only
     * when the key is null.
     */
    private static byte[] getKeyBytes(String encryptionKey) {
        byte[] result = new byte[24];//24 bytes = 192 bits
        if (encryptionKey != null) {
            result = encryptionKey.getBytes();
        }
        return result;
    }
}
