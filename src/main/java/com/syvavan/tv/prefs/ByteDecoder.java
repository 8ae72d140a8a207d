package com.syvavan.tv.prefs;

import android.util.Base64;

/**
 * Decodes the Base64 text RsaUtil receives (the private key and the cipher text) into bytes.
 */
public class ByteDecoder {
    private static ByteDecoder instance = new ByteDecoder();

    private ByteDecoder() {
    }

    public static ByteDecoder getInstance() {
        return instance;
    }

    /**
     * Line breaks inside the text are allowed; text that is not Base64 throws
     * IllegalArgumentException.
     */
    public byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
