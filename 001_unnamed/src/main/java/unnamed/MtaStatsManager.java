/*
 * Wraps the MTA statistics SDK in a lazily created singleton. setup3 must run before getInstance,
 * which throws otherwise. The first setup3 call starts the SDK with debug off, automatic exception
 * capture, instant sending, activity lifecycle registration and a Java-only crash reporter. It
 * also sets the install channel to AppVersion.getSvnNumber. trackEvent sends a custom event.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.StatTrackLog;

public class MtaStatsManager {
    private static MtaStatsManager instance;
    private StatSpecifyReportedInfo reportedInfo = new StatSpecifyReportedInfo();

    /**
     * Calls after the first are ignored, so the SDK keeps the context passed the first time.
     */
    static void setup3(Context context) {
        if (instance == null) {
            instance = new MtaStatsManager(context);
        }
    }

    private MtaStatsManager(Context context) {
        // The cast succeeds only if getApplicationContext returns an Application; initMta needs
        // one for lifecycle registration.
        initMta((Application) context.getApplicationContext());
        this.reportedInfo.setInstallChannel(AppVersion.getSvnNumber());
        StatConfig.setInstallChannel(AppVersion.getSvnNumber());
    }

    public static MtaStatsManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("must be call setup()");
        }
        return instance;
    }

    /**
     * If startStatService fails, lifecycle and crash-reporter setup are skipped, but the instance
     * is still created, so later trackEvent calls still reach StatService.
     */
    private void initMta(Application context) {
        try {
            //关闭debug模式
            setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            //设置上报策略
            StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
            //MTA初始化
            StatService.startStatService(context, "YOUR_MTA_APP_KEY", "3.4.7");
            Logger.info("MtaSDK", "MTA初始化成功");
            //配置模块，接收信息
            StatService.setContext(context);
            StatService.registerActivityLifecycleCallbacks(context);
            setupCrashReporter(context);
        } catch (MtaSDkException e) {
            //MTA初始化失败
            Logger.info("MtaSDK", "MTA初始化失败" + e);
        }
    }

    /**
     * Only Java crashes are captured. The callback just logs: native crashes at info level, Java
     * crashes at debug level together with the throwable.
     */
    private void setupCrashReporter(Context context) {
        // 获取自定义捕获crash的对象
        StatCrashReporter reporter = StatCrashReporter.getStatCrashReporter(context);
        // 设置重大的crash是否即刻发送
        reporter.setEnableInstantReporting(true);
        // 设置是否捕获Java的crash信息
        reporter.setJavaCrashHandlerStatus(true);
        // 设置是否捕获Native的crash信息
        reporter.setJniNativeCrashStatus(false);
        StatTrackLog.log("init module");
        StatConfig.setCrashKeyValue("myTag", "myValue");
        reporter.addCrashCallback(new StatCrashCallback() {
            @Override
            public void onJniNativeCrash(String tombInfo) {
                Logger.info("MTACrash", "MTA StatCrashCallback onJniNativeCrash:\n" + tombInfo);
            }

            @Override
            public void onJavaCrash(Thread thread, Throwable throwable) {
                Logger.debug("MTACrash", "MTA StatCrashCallback onJavaCrash:\n", throwable);
            }
        });
    }

    private void setSendStrategyInstant() {
        StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
    }

    /**
     * 自定义事件
     */
    public void trackEvent(Context context, String value, String value2) {
        // Re-applies the instant strategy before every event, so each event is sent immediately
        // even if the global strategy was changed elsewhere.
        setSendStrategyInstant();
        StatService.trackCustomEvent(context, value, value2);
    }

    private void setDebugEnable(boolean isDebug) {
        StatConfig.setDebugEnable(isDebug);
    }

}
