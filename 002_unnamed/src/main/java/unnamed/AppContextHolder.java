/*
 * Process-wide holder that init builds once, from any context. init stores the application context
 * behind a soft reference and wires the lifecycle, job, broadcast and guard-loader modules. Later
 * calls to init are ignored. Callers then reach the main-thread handler, the skin proxy and the
 * skin strings through getInstance. initModules is a separate one-shot step: it drives the
 * GuardBootstrap hooks in a fixed order and queues warmUp on DatabaseWrapper's executor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.lang.ref.SoftReference;
import java.util.Map;

public class AppContextHolder {

	private static AppContextHolder instance;
	/**
	 * Static, so every instance reads the context that init stored. Before init, getAppContext
	 * throws because this is null. Once the soft reference is cleared, both getters return null.
	 */
	private  static SoftReference<Context> appContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean initialized;
	private Map<String,String> skinStrings;


	public AppContextHolder() {
	}

	public String getString(String name) {
		if(skinStrings!=null){
			// Returns null when the name is missing from the map. The empty string comes back only
			// when the map itself is null.
			return skinStrings.get(name);
		}
		return "";
	}

	public Context getAppContext() {
		return appContext.get();
	}
	public Application getApplication() {
		return (Application) appContext.get();
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public SkinProxy getSkin() {
		return ThemeManager.getSkinProxy();
	}

	public void initModules(int trimMemory) {
		if (!initialized) {
			GuardBootstrap.TrimMemory.onTrimMemory(trimMemory);
			GuardBootstrap.Resume.resume();
			GuardBootstrap.Start.start();
			GuardBootstrap.Destroy.destroy();
			DatabaseWrapper.getDefault().executeCallable(() -> AppContextHolder.warmUp());
			initialized = true;
		}
	}

	private static Object warmUp() throws Exception {
		FixedKeyAesCipher.createCipher(true);
		return null;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new AppContextHolder();
			Context appCtx = context.getApplicationContext();
			appContext = new SoftReference<>(appCtx);
			ActivityLifecycleListener2.getInstance().register(appCtx);
			JobManagerFactory.createJobInfoBuilder(appCtx);
			BroadcastDispatcher2.register(context);
			GuardLoader loader = new GuardLoader();
			loader.attach((Application) appCtx);
			GuardBootstrap.Holder.setup(loader);
		}
	}


	public static AppContextHolder getInstance() {
		return instance;
	}
}
