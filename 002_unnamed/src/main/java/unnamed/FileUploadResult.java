/*
 * Upload result parsed from JSON: file id, names, size, extension and MD5. Only id has a getter,
 * and the rest are shown by toString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class FileUploadResult {
    private long id;
    private String fileName;
    private long fileSize;
    /**
     * The JSON key realName fills serverFileName.
     */
    @SerializedName("realName")
    private String serverFileName;
    private String ext;
    private String md5;

    public long getId() {
        return id;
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
