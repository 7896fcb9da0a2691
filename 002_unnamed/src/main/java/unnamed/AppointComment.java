/*
 * Read-only model of a reply on an appointment. Getters expose the content, the insert time, the
 * replied-to ID and the replied-to profile. The reply id, the replier ID and the appointment
 * object appear only in toString. Nothing in the class assigns its fields.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.AppointInfo;

public class AppointComment {


    /**
     * 回复id
     */
    private long id;

    /**
     * 回复内容
     */
    private String content;

    /**
     * 插入时间
     */
    private long insertTime;

    /**
     * 回复人ID
     */
    private long commentPepId;

    /**
     * 被回复人ID
     */
    private String commentP;

    /**
     * 约定对象
     */
    private AppointInfo appoint;

    /**
     * 被回复人
     */
    private UserProfile people;

    public String getContent() {
        return content;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getCommentP() {
        return commentP;
    }


    public UserProfile getPeople() {
        return people;
    }

    @Override
    public String toString() {
        // The label reads AppointCommentListItem, not the class name.
        return "AppointCommentListItem{" + "id=" + id + ", content='" + content + '\'' + ", insertTime=" + insertTime + ", commentPepId=" + commentPepId + ", commentP='" + commentP + '\'' + ", appoint=" + appoint + ", people=" + people + '}';
    }
}
