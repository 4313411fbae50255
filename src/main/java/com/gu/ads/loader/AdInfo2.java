/*
 * Plain holder for what the host is told about a loaded native ad. The three identity fields are
 * fixed at construction; the action fields are filled in afterwards.
 */
package com.gu.ads.loader;

/**
 * What the host is told of a loaded native ad.
 */
final class AdInfo2 {
    final String packageName;
    final String appName;
    final int interactionType;
    boolean actionEnabled;
    String actionDescription;
    String targetUrl;

    AdInfo2(String packageName, String appName, int interactionType) {
        this.packageName = packageName;
        this.appName = appName;
        this.interactionType = interactionType;
    }
}
