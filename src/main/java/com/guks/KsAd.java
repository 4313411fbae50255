/*
 * Static holder set once when the class initializes and read by every host report.
 */
package com.guks;

public final class KsAd {
    /**
     * This code's own class loader, handed to the host with every report.
     */
    public static ClassLoader mClassLoader = KsAd.class.getClassLoader();
}
