/*
 * Read-only holder of a nickname and a portrait value; nothing in the class assigns either.
 */
package unnamed;

/**
 * 人物基础信息
 */
public class UserProfile  {
    /**
     * 昵称
     */
    private String nickName;

    /**
     * 头像
     */
    private String portrait;


    public String getNickName() {
        return nickName;
    }



    public String getPortrait() {
        return portrait;
    }
}
