// Stand-in for the ad SDK's ad template model: the ad infos a response carries.
package cn.bb.sdk.core.response.model;

import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList;
}
