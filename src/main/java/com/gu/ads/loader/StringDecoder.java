/*
 * Gives callers one place to turn a stored key into the key that is used.
 */
package com.gu.ads.loader;

final class StringDecoder {

    // Hands back its argument as it is: the hidden strings stay hidden.
    static String decode(String str) {
        return str;
    }
}
