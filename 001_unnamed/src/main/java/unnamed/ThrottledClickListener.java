/*
 * Click wrapper that drops a click arriving within 500 ms of the last accepted one. The timestamp
 * is static, so all instances on all views share one window.
 */
package unnamed;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {
  private static long lastClickTime;

  public static boolean isDoubleClick() {
    long now = System.currentTimeMillis();

    //触发新的点击
    if(Math.abs(now - lastClickTime) > 500) {
      lastClickTime = now;

      return false;
    }

    return true;
  }

  private View.OnClickListener delegate;

  public ThrottledClickListener(View.OnClickListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onClick(View view) {
    if (isDoubleClick()) {
      return;
    }

    delegate.onClick(view);
  }
}
