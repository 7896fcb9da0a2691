/*
 * Parcelable settings for a blocking scene: its ID and name, whether notifications, calls and apps
 * are blocked, a scene-switch grade, and call and app whitelists. A new scene gets a random UUID,
 * empty whitelists and the creating flag. The full constructor rebuilds an existing scene with
 * that flag cleared. All fields travel through a Parcel in one fixed order, shared by the Parcel
 * constructor and writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SceneConfig implements Parcelable {

    /**
     * 场景唯一ID
     */
    private final String uuid;

    /**
     * 场景名称
     */
    private String name;

    /**
     * 场景创建中
     */
    private boolean isCreating;

    /**
     * 是否拦截通知
     */
    private boolean isBlockNotification;

    /**
     * 是否拦截电话
     */
    private boolean isBlockCall;

    /**
     * 是否拦截APP
     */
    private boolean isBlockApp;

    /**
     * 切换场景等级
     */
    private int isChangeSceneGrade;

    /**
     * 通话白名单
     */
    private final List<String> callWhitelist;

    /**
     * 应用白名单
     */
    private final List<String> appWhitelist;

    public SceneConfig() {
        this.uuid = UUID.randomUUID().toString();
        this.callWhitelist = new ArrayList<>();
        this.appWhitelist = new ArrayList<>();
        // Only this constructor sets isCreating. The flag is carried through parcels but has no
        // getter.
        this.isCreating = true;
    }

    /**
     * The arguments put isBlockApp before isBlockCall, the reverse of the parcel order, so callers
     * must follow this signature rather than the field layout.
     */
    public SceneConfig(String uuid, String name, boolean isBlockNotification, boolean isBlockApp, boolean isBlockCall,
                       int isChangeSceneGrade, List<String> callWhitelist, List<String> appWhitelist) {
        super();
        this.uuid = uuid;
        this.name = name;
        this.isBlockNotification = isBlockNotification;
        this.isBlockApp = isBlockApp;
        this.isBlockCall = isBlockCall;
        this.isChangeSceneGrade = isChangeSceneGrade;
        // The given lists are stored as passed. A null argument leaves a null whitelist, and later
        // changes by the caller show through the getters.
        this.callWhitelist = callWhitelist;
        this.appWhitelist = appWhitelist;
    }

    protected SceneConfig(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        // Reads must follow writeToParcel exactly. Booleans travel as the bytes 1 or 0, and any
        // non-zero byte reads as true.
        isCreating = in.readByte() != 0;
        isBlockNotification = in.readByte() != 0;
        isBlockCall = in.readByte() != 0;
        isBlockApp = in.readByte() != 0;
        isChangeSceneGrade = in.readInt();
        callWhitelist = in.createStringArrayList();
        appWhitelist = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeByte(isCreating ? (byte) 1 : (byte) 0);
        dest.writeByte(isBlockNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(isBlockCall ? (byte) 1 : (byte) 0);
        dest.writeByte(isBlockApp ? (byte) 1 : (byte) 0);
        dest.writeInt(isChangeSceneGrade);
        dest.writeStringList(callWhitelist);
        dest.writeStringList(appWhitelist);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<SceneConfig> CREATOR = new Creator<SceneConfig>() {
        @Override
        public SceneConfig createFromParcel(Parcel in) {
            return new SceneConfig(in);
        }

        @Override
        public SceneConfig[] newArray(int size) {
            return new SceneConfig[size];
        }
    };

    public String getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    public boolean isBlockNotification() {
        return this.isBlockNotification;
    }

    public boolean isBlockCall() {
        return this.isBlockCall;
    }

    public boolean isBlockApp() {
        return this.isBlockApp;
    }

    public int getIsChangeSceneGrade() {
        return this.isChangeSceneGrade;
    }

    public List<String> getCallWhitelist() {
        return this.callWhitelist;
    }

    public List<String> getAppWhitelist() {
        return this.appWhitelist;
    }
}
