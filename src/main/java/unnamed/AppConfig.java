// The app's addresses and folders: every URL is built on the one server setting (system property "safe.server").
package unnamed;

import android.content.Context;

import java.io.File;

public class AppConfig {

    public static final String SERVER_PROPERTY = "safe.server";
    public static final String DEFAULT_SERVER = "https://child-api.example/";
    /** The news server, which DiscoveryApi names by its full address; this setting points it elsewhere. */
    public static final String NEWS_SERVER_PROPERTY = "safe.news.server";
    public static final String NEWS_HOST = "api.example";

    /**
     * Read on every call, so a test or the start command can point the app at another server;
     * the result always ends with "/".
     */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getNewsServerUrl() {
        return System.getProperty(NEWS_SERVER_PROPERTY, "https://" + NEWS_HOST + "/");
    }

    /**
     * Address that shows a file the file server holds (avatars, icons, pictures) by its id.
     */
    public static String getFileBrowseUrl(String fileId) {
        return getServerUrl() + "fileserver/file/browse/" + fileId;
    }

    public static String getFileDownloadUrl(String fileId) {
        return getServerUrl() + "fileserver/file/download/" + fileId;
    }

    public static String getAgreementUrl() {
        return getServerUrl() + "agreement/user.html";
    }

    public static String getPrivacyPolicyUrl() {
        return getServerUrl() + "agreement/privacy.html";
    }

    public static String getMdmAgreementUrl() {
        return getServerUrl() + "agreement/mdm_user.html";
    }

    public static String getMdmPrivacyPolicyUrl() {
        return getServerUrl() + "agreement/mdm_privacy.html";
    }

    /**
     * Where downloaded APKs go.
     */
    public static String getDownloadDir() {
        return new File(filesBase(), "download").getAbsolutePath();
    }

    /**
     * Where picked, cropped and compressed pictures are cached.
     */
    public static String getPictureCachePath() {
        Context context = AppContextHolder.getInstance().getAppContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "picture").getAbsolutePath();
    }

    public static String getLogDir() {
        return new File(filesBase(), "log").getAbsolutePath();
    }

    private static File filesBase() {
        Context context = AppContextHolder.getInstance().getAppContext();
        File base = context.getExternalFilesDir(null);
        return base != null ? base : context.getFilesDir();
    }
}
