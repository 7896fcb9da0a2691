/*
 * Holds a parent's id, phone number, nickname and portrait; nothing in the class assigns them,
 * only id has a getter, and toString prints all four.
 */
package unnamed;

@SuppressWarnings("unused")
public class ChildrenParent {
    private long id;
    private String phoneNo;
    private String nickName;
    private String portrait;

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ChildrenParent{" +
                "id=" + id +
                ", phoneNo='" + phoneNo + '\'' +
                ", nickName='" + nickName + '\'' +
                ", portrait='" + portrait + '\'' +
                '}';
    }
}
