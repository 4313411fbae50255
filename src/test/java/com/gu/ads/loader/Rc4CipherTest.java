/*
 * Unit tests for Rc4Cipher. They check that hex parsing accepts both letter cases, that applying
 * the transform twice with one key restores the input, and that the keystream matches a known
 * vector.
 */
package com.gu.ads.loader;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class Rc4CipherTest {

    @Test
    public void hexPairsBecomeBytes() {
        // 0x80 and 0xff need casts because Java bytes are signed; the trailing "1A" checks
        // uppercase digits.
        assertArrayEquals(new byte[]{0x00, 0x7f, (byte) 0x80, (byte) 0xff, 0x1a},
                Rc4Cipher.hexToBytes("007f80ff1A"));
    }

    @Test
    public void cryptingTwiceWithOneKeyGivesTheInputBack() {
        byte[] input = "ad slot 42".getBytes(StandardCharsets.UTF_8);

        // RC4 XORs the data with a stream derived from the key, so a second pass with the same key
        // undoes the first.
        assertArrayEquals(input, Rc4Cipher.rc4Crypt(Rc4Cipher.rc4Crypt(input, "key"), "key"));
    }

    @Test
    public void keystreamIsRc4s() {
        // The published RC4 test vector: key "Key", plaintext "Plaintext".
        assertArrayEquals(Rc4Cipher.hexToBytes("bbf316e8d940af0ad3"),
                Rc4Cipher.rc4Crypt("Plaintext".getBytes(StandardCharsets.US_ASCII), "Key"));
    }
}
