/*
 * The tests show READY_AD arriving first, followed by OPEN or BANNER_OPEN, then CLOSE, REWARD or
 * ERROR.
 */
package com.guks;

public enum KsAdResult {
    READY_AD,
    OPEN,
    BANNER_OPEN,
    CLOSE,
    REWARD,
    ERROR
}
