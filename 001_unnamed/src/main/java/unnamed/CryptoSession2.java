package unnamed;

/**
 * 加解密会话。
 */
public class CryptoSession2 {

    // 回话标识符
    private final String sessionId;
    // 加密开关
    private static boolean enabled ;
    private static String tag = "";
    // 创建时间
    private final long createdAt = System.currentTimeMillis();
    static {
        // 加载本地库
        NativeLoader.loadNativeLibrary(AppContextHolder.getInstance()
                .getAppContext(), "es_common");
    }

    /**
     * Each instance gets a fresh 8-character session id.
     */
    CryptoSession2() {
        this.sessionId = DeviceIdUtil.randomString(8);
    }

    String getSessionId() {
        return sessionId;
    }

    /**
     * Static flag, so every session reports the same value.
     */
    public boolean isEnabled() { // 加密开关
        return enabled;
    }
}
