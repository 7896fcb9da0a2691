/*
 * Receiver for wifi state and connectivity changes. register installs one shared instance under
 * both filters; each intent is passed to BroadcastDispatcher.dispatch, so handlers for those
 * actions run, and then the PollingManager tasks run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * @description: 网络切换
 */
public class BroadcastDispatcher2 extends BroadcastReceiver {
  public static void register(Context context) {
    // The static instance is created once and reused, so both filters deliver to the same object.
    if (instance == null) {
      instance = new BroadcastDispatcher2();
    }

    IntentFilter wifiFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
    IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    //LISTEN WIFI & CONN CHANGE
    context.registerReceiver(instance, wifiFilter);
    context.registerReceiver(instance, netFilter);
  }

  private static BroadcastDispatcher2 instance;

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      Logger.debug("NetworkChangeReceiver", "action:" + intent.getAction());

      //分发网络广播处理
      BroadcastDispatcher.getInstance().dispatch(this, context, intent);

      // Polling tasks run after the handlers on every wifi or connectivity intent; anything thrown
      // is caught below and only printed.
      PollingManager po = PollingManager.getInstance();

      if (po != null) {
        po.runTasks();
      }

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
