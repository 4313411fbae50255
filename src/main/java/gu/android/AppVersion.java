/*
 * Holds version metadata in public static, non-final fields that any code can reassign.
 */
package gu.android;

public final class AppVersion {
    public static String vid = "74";
    public static String versionName = "1.2.3";
    public static int versionCode = 123;
    public static long time = 1758595278005L;
}
