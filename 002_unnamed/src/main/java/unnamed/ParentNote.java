/*
 * Note text and time, both @Expose so an expose-only Gson still reads them; noteTime is a Date,
 * parsed by that Gson's date settings.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import java.util.Date;

@SuppressWarnings("unused")
public class ParentNote {
    @Expose
    private String noteContent;
    @Expose
    private Date noteTime;

    public String getNoteContent() {
        return noteContent;
    }

    @Override
    public String toString() {
        return "ParentNote{" +
                "noteContent='" + noteContent + '\'' +
                ", noteTime=" + noteTime +
                '}';
    }
}
