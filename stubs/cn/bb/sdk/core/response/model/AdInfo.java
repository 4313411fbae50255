// Stand-in for the ad SDK's ad info model: where a click on the ad leads.
package cn.bb.sdk.core.response.model;

public class AdInfo {
    public AdConversionInfo adConversionInfo;

    public static class AdConversionInfo {
        public String marketUrl;
        public String deeplinkUrl;
    }
}
