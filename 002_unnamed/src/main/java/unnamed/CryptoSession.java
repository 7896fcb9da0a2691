package unnamed;

public class CryptoSession
{
    private static   boolean   callback   = false;
    private final    long      createdAt  = System.currentTimeMillis();
    private final    String    fileName   = DeviceIdUtil.randomString(8);

    /**
     * 加载 es_common 库
     */
    static
    {
        // Runs once, on first use of the class, so the native library loads before any instance
        // exists.
        NativeLoader.loadNativeLibrary(AppContextHolder.getInstance().getAppContext(), "es_common");
    }

    private static String sessionKey = "";

    CryptoSession()
    {
    }

    String getSessionId()
    {
        // Fixed per instance when it is created.
        return fileName;
    }

    public boolean isLoaded()
    {
        return callback;
    }
}
