/*
 * Decodes the account values that the app stores encoded: Base64 of the text's UTF-8 bytes, each
 * byte XORed with the app's key in turn.
 */
package com.nathnetwork.trojan.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Encrypt {

    private static final byte[] KEY = "zalrerex".getBytes(StandardCharsets.UTF_8);

    private Encrypt() {
    }

    public static String decrypt(String value) {
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
