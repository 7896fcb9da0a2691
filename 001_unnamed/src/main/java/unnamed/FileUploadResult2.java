/*
 * Server's description of one uploaded file as parsed by Gson; only id and fileName have getters,
 * and the other fields appear only in toString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class FileUploadResult2 {

    private long id;

    private String fileName;

    private long fileSize;

    /**
     * The JSON key is "realName", so renaming this field does not change the wire name.
     */
    @SerializedName("realName")
    private String serverFileName;

    private String ext;

    private String md5;

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "FileUploadResult{" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", serverFileName='" + serverFileName + '\'' +
                ", ext='" + ext + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
