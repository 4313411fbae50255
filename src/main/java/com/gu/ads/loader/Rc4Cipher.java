package com.gu.ads.loader;

import java.io.UnsupportedEncodingException;

public final class Rc4Cipher {

    private static String decryptString(String str, String str2, String str3) throws UnsupportedEncodingException {
        if (str == null || str2 == null) {
            return null;
        }
        // str3 must be a charset name the platform supports, or UnsupportedEncodingException is
        // thrown.
        return new String(rc4Crypt(hexToBytes(str), str2), str3);
    }

    private static String encryptToHex(String str, String str2, String str3) throws UnsupportedEncodingException {
        if (str == null || str2 == null) {
            return null;
        }
        // An empty or null charset falls back to the platform default encoding.
        byte[] bArr = str3 != null && !str3.isEmpty() ? rc4Crypt(str.getBytes(str3), str2) : rc4Crypt(str.getBytes(), str2);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 keeps the byte unsigned: -1 becomes "ff", and 10 is padded to "0a",
            // so every byte gives exactly two characters.
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }

    private static String toHexString(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }

    public static byte[] hexToBytes(String str) {
        int i;
        int length = str.length();
        byte[] bArr;
        // An odd length gets one leading character so every pair parses. Length 5 yields 3 bytes.
        if (length % 2 == 1) {
            length++;
            bArr = new byte[length / 2];
            str = StringDecoder.decode("92") + str;
        } else {
            bArr = new byte[length / 2];
        }
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3 = i) {
            int i4 = i3 + 2;
            // A pair that is not hex throws NumberFormatException.
            bArr[i2] = (byte) Integer.parseInt(str.substring(i3, i4), 16);
            i2++;
            i = i4;
        }
        return bArr;
    }

    /**
     * Symmetric, so the same call encrypts and decrypts. Output length equals input length. The
     * key box is rebuilt on each call, so no state carries over between calls.
     */
    static byte[] rc4Crypt(byte[] data, String pwd) {
        byte[] bo = Rc4Cipher.rc4KeyBox(pwd);
        byte[] bs = new byte[data.length];
        int t = 0;
        int k = 0;
        for (int i = 0; i < data.length; i++) {
            t++;
            t %= 256;
            // Java bytes are signed, and without the masks a negative entry would index outside
            // the 256-entry box.
            k = (k + (bo[t] & 0xFF)) & 0xFF;
            byte ads = bo[t];
            bo[t] = bo[k];
            bo[k] = ads;
            byte ads2 = data[i];
            byte ads4 = bo[((bo[t] & 0xFF) + (bo[k] & 0xFF)) & 0xFF];
            bs[i] = (byte) ((ads4 ^ ads2));
        }
        return bs;
    }

    /**
     * The key must not be empty, since that returns null instead of a box. Key bytes use the
     * platform default charset.
     */
    private static byte[] rc4KeyBox(String str) {
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[256];
        for (int i = 0; i < 256; i++) {
            bArr[i] = (byte) i;
        }
        if (bytes.length == 0) {
            bArr = null;
        } else {
            int i2 = 0;
            int i3 = 0;
            for (int i4 = 0; i4 < 256; i4++) {
                i2 = ((bytes[i3] & 255) + ((bArr[i4] & 255) + i2)) & 255;
                byte b = bArr[i4];
                bArr[i4] = bArr[i2];
                bArr[i2] = b;
                i3 = (i3 + 1) % bytes.length;
            }
        }
        return bArr;
    }

    private static byte[] rc4CryptBytes(String str, String str2, String str3) throws UnsupportedEncodingException {
        if (str == null || str2 == null) {
            return null;
        }
        return str3 != null && !str3.isEmpty() ? rc4Crypt(str.getBytes(str3), str2) : rc4Crypt(str.getBytes(), str2);
    }
}
