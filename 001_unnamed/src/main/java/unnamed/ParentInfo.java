/*
 * Parent record from the server; only id has a getter, and the other fields appear only in
 * toString.
 */
package unnamed;

public class ParentInfo {

    private String nickName;
    private long id;
    private String phoneNo;

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ParentModel{" +
                "nickName='" + nickName + '\'' +
                ", id=" + id +
                ", phoneNo='" + phoneNo + '\'' +
                '}';
    }
}
