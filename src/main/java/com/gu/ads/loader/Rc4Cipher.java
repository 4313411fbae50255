/*
 * Applies an RC4-style stream cipher to bytes and strings and converts between bytes and lowercase
 * hex. rc4KeyBox builds a 256-entry permutation from the key's bytes, and rc4Crypt walks that
 * permutation to make a keystream that is XORed with the data. The string helpers wrap this with
 * charset encoding and hex conversion. Because of the XOR, the same call both encrypts and
 * decrypts: applying rc4Crypt twice with one key returns the input. Each call builds a fresh box,
 * so calls share no state.
 */
package com.gu.ads.loader;

import java.io.UnsupportedEncodingException;

public final class Rc4Cipher {

    /**
     * Reverses encryptToHex when given the same key and charset: the hex becomes bytes, is run
     * through the cipher, and is then decoded.
     */
    private static String decryptString(String hex, String key, String charset) throws UnsupportedEncodingException {
        if (hex == null || key == null) {
            return null;
        }
        // charset must be a charset name the platform supports, or UnsupportedEncodingException is
        // thrown.
        return new String(rc4Crypt(hexToBytes(hex), key), charset);
    }

    private static String encryptToHex(String text, String key, String charset) throws UnsupportedEncodingException {
        if (text == null || key == null) {
            return null;
        }
        // A null or empty charset falls back to the platform default encoding.
        byte[] bytes = charset != null && !charset.isEmpty() ? rc4Crypt(text.getBytes(charset), key) : rc4Crypt(text.getBytes(), key);
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps a negative byte into 0..255, so -1 becomes "ff"; one-digit
            // results get a leading zero, so 10 becomes "0a".
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() < 2) {
                hex.append(0);
            }
            hex.append(hexString);
        }
        return hex.toString();
    }

    /**
     * Same encoding as the loop in encryptToHex: two lowercase hex digits per byte.
     */
    private static String toHexString(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() < 2) {
                hex.append(0);
            }
            hex.append(hexString);
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes;
        // Odd-length input has its length rounded up and a decoded prefix put in front before the
        // pairs are parsed; even input such as "0aff" gives {10, -1}.
        if (length % 2 == 1) {
            length++;
            bytes = new byte[length / 2];
            hex = StringDecoder.decode("92") + hex;
        } else {
            bytes = new byte[length / 2];
        }
        int index = 0;
        for (int start = 0; start < length; start += 2) {
            // A non-hex pair throws NumberFormatException; each pair parses to 0..255, and the
            // byte cast turns values above 127 negative.
            bytes[index] = (byte) Integer.parseInt(hex.substring(start, start + 2), 16);
            index++;
        }
        return bytes;
    }

    static byte[] rc4Crypt(byte[] data, String pwd) {
        // The box is rebuilt on every call and changed in place by the swaps, so the output
        // depends only on the key and the data.
        byte[] box = rc4KeyBox(pwd);
        byte[] result = new byte[data.length];
        int t = 0;
        int k = 0;
        for (int i = 0; i < data.length; i++) {
            // t is incremented before use, so the first keystream byte comes from the swap at
            // box[1].
            t++;
            t %= 256;
            k = (k + (box[t] & 0xFF)) & 0xFF;
            byte swap = box[t];
            box[t] = box[k];
            box[k] = swap;
            byte keyStream = box[((box[t] & 0xFF) + (box[k] & 0xFF)) & 0xFF];
            result[i] = (byte) (keyStream ^ data[i]);
        }
        return result;
    }

    private static byte[] rc4KeyBox(String key) {
        // Key bytes use the platform default charset, so a non-ASCII key can yield different boxes
        // on platforms with different defaults.
        byte[] keyBytes = key.getBytes();
        byte[] box = new byte[256];
        for (int i = 0; i < 256; i++) {
            box[i] = (byte) i;
        }
        // An empty key leaves box null, and rc4Crypt then throws NullPointerException as soon as
        // the data is non-empty.
        if (keyBytes.length == 0) {
            box = null;
        } else {
            int j = 0;
            int keyIndex = 0;
            for (int i = 0; i < 256; i++) {
                // The key bytes repeat cyclically through keyIndex, and the sum is masked to
                // 0..255 so j is always a valid index.
                j = ((keyBytes[keyIndex] & 255) + ((box[i] & 255) + j)) & 255;
                byte swap = box[i];
                box[i] = box[j];
                box[j] = swap;
                keyIndex = (keyIndex + 1) % keyBytes.length;
            }
        }
        return box;
    }

    private static byte[] rc4CryptBytes(String text, String key, String charset) throws UnsupportedEncodingException {
        if (text == null || key == null) {
            return null;
        }
        return charset != null && !charset.isEmpty() ? rc4Crypt(text.getBytes(charset), key) : rc4Crypt(text.getBytes(), key);
    }
}
