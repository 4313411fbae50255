/*
 * Interface only: each method takes a variable and a key, and returns a boolean or a string.
 */
package com.gu.ads.loader;

public interface Translator {
    boolean matches(String variable, String secureKey);

    String translate(String variable, String secureKey);

    String translateOrDefault(String variable, String secureKey);
}
