/*
 * A single method receives every outcome, so a caller tells results apart by the enum value alone.
 */
package com.guks;

/**
 * The app's callback for the results of one ad load.
 */
public interface KsAdCallBack {
    void result(KsAdResult result);
}
