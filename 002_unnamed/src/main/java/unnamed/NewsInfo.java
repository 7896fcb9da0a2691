/*
 * JSON model for one recommended news item. Every field carries @Expose, so a Gson set to read
 * only exposed fields still fills them all. @SerializedName maps writeTime, pic and url onto
 * createTime, imageUrl and detailUrl. Getters cover the display fields; id, title, isApp, type,
 * downloadUrl and appFlg are reached only through toString.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NewsInfo {

    @Expose
    private int id;

    @Expose
    @SerializedName("writeTime")
    private long createTime;

    @Expose
    private String name;

    @Expose
    private String description;

    /**
     * 新闻的主图
     */
    @Expose
    @SerializedName("pic")
    private String imageUrl;

    /**
     * 新闻的链接
     */
    @Expose
    @SerializedName("url")
    private String detailUrl;

    @Expose
    private String title;

    @Expose
    private boolean isApp;

    @Expose
    private int type;

    /**
     * The name given equals the field name, so this annotation and the one on appFlg change
     * nothing.
     */
    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;

    @Expose
    @SerializedName("appFlg")
    private String appFlg;

    /**
     * 新闻发布的时间
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * 详情URL
     */
    public String getDetailUrl() {
        return detailUrl;
    }

    @Override
    public String toString() {
        return "NewsInfo{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", title='" + title + '\'' +
                ", isApp=" + isApp +
                ", type=" + type +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", appFlg='" + appFlg + '\'' +
                '}';
    }
}
