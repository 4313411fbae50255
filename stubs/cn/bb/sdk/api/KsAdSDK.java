// Stand-in for the ad SDK's entry point (ad service, not rebuilt): hands out the one in-memory load manager.
package cn.bb.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
