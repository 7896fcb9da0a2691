/*
 * One entry of the recommended-app list, filled from JSON. Getters expose name, icon, APK file id
 * and remark, while id and the type object appear only in toString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RecommendAppInfo {
    private long id;
    private String appName;
    /**
     * The JSON key icon fills iconId.
     */
    @SerializedName("icon")
    private String iconId;
    private String apkFileId;
    private String remark;
    /**
     * The nested goodApplicationType object is parsed into GoodApplicationType and held as
     * typeInfo.
     */
    @SerializedName("goodApplicationType")
    private GoodApplicationType typeInfo;

    public String getAppName() {
        return appName;
    }

    public String getIconId() {
        return iconId;
    }

    public String getApkFileId() {
        return apkFileId;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "RecommendAppInfo{" +
                "id=" + id +
                ", appName='" + appName + '\'' +
                ", iconId='" + iconId + '\'' +
                ", apkFileId='" + apkFileId + '\'' +
                ", remark='" + remark + '\'' +
                ", typeInfo=" + typeInfo +
                '}';
    }
}
