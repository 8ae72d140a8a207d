/*
 * Decrypts Base64 ciphertext with an RSA private key supplied as Base64 PKCS#8 bytes, using PKCS#1
 * padding. decrypt cuts long ciphertext into 64-byte blocks and sends each through rsaDecrypt. It
 * then joins the plaintexts and decodes them as UTF-8.
 */
package com.syvavan.tv.prefs;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.lang3.ArrayUtils;

public class RsaUtil {

    public static String decrypt(String str, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        byte[] byteArray = Base64.decode(str, Base64.DEFAULT);
        String result;
        if (byteArray.length <= 64) {
            result = new String(rsaDecrypt(byteArray, keyBytes), "UTF-8");
        } else {
            // Ceiling division: 150 bytes give (149)/64+1 = 3 groups, covering 0-64, 64-128 and
            // 128-150, and the last block is cut short at the array end.
            int group = (byteArray.length - 1) / 64 + 1;//将data[]分成group组依次解密
            byte[] bytes = null;
            for (int i = 0; i < group; i++) {
                //起始位置
                int startIndex = i * 64;
                //结束位置，最终组截取到末尾
                int endIndex = startIndex + 64;
                if (endIndex > byteArray.length) {
                    endIndex = byteArray.length;
                }
                byte[] data = ArrayUtils.subarray(byteArray, startIndex, endIndex);
                //解密data[]，并拼接
                bytes = bytes == null ? rsaDecrypt(data, keyBytes) : ArrayUtils.addAll(bytes, rsaDecrypt(data, keyBytes));
            }
            result = new String(bytes, "UTF-8");
        }
        return result;
    }

    public static byte[] rsaDecrypt(byte[] byteArray, byte[] privateKey) throws Exception {
        // The key is parsed again on every call, so each block of a long message re-runs
        // loadPrivateKey. A bad key, padding or block length surfaces as a thrown exception.
        PrivateKey priKey = loadPrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        return cipher.doFinal(byteArray);
    }

    /**
     * 解析私钥 私钥返回PrivateKey
     */
    public static PrivateKey loadPrivateKey(byte[] keyBytes) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }
}
