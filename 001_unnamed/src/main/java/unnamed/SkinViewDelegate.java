/*
 * Delegate that wraps its content in a FrameLayout with a generated id, inflates through the skin
 * proxy's inflater and finds views by skin resource name. createView reuses the same container on
 * later calls, clearing its children first, and findView falls back to the container for its own
 * id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.concurrent.atomic.AtomicInteger;

public class SkinViewDelegate extends BaseViewDelegate {
  /**
   * Shared by all instances and starts at 1, so the first container id is 1.
   */
  private static final AtomicInteger idGenerator = new AtomicInteger(1);

  private final int containerId;
  private FrameLayout container;

  public SkinViewDelegate() {
    containerId = nextViewId();
  }

  private static int nextViewId() {
    // Compare-and-set loop: it reads the counter, computes the next value and retries if another
    // thread changed the counter in between. It returns the value read, so after 0x00FFFFFF is
    // handed out the counter holds 1.
    for (;;) {
      final int result = idGenerator.get();
      // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
      int newValue = result + 1;

      if (newValue > 0x00FFFFFF) {
        newValue = 1; // Roll over to 1, not 0.
      }

      if (idGenerator.compareAndSet(result, newValue)) {
        return result;
      }
    }
  }

  @Override
  public View createView(LayoutInflater inflater) {
    if (container != null) {
      container.removeAllViews();

    } else {
      container = new FrameLayout(getContext());
      container.setId(containerId);
    }

    // The base class builds its content from getLayoutId and createContentView; with the 0 and
    // null returned here, the content is null and the container stays empty unless a subclass
    // overrides them. The base rootView is the content, not the container.
    View view = super.createView(getSkinProxy().getLayoutInflater());
    if (view != null) {
      container.addView(view);
    }

    return container;
  }

  @Override
  protected int getLayoutId() {
    return 0;
  }

  @Override
  protected View createContentView() {
    return null;
  }

  @Override
  public View getView() {
    return container;
  }

  public SkinProxy getSkinProxy() {
    return ThemeManager2.getDefaultSkin();
  }

  private <T extends View> T findViewCached(int id) {
    // The base class lookup is tried first; the container's own id is matched only when that
    // lookup finds nothing.
    View view = super.findView(id);

    if (view != null) {
      return (T)view;
    }

    if (id == containerId) {
      return (T)container;
    }

    return null;
  }

  @Override
  public <T extends View> T findView(int id) {
    return findViewCached(id);
  }

  public <T extends View> T findViewByName(String name) {
    T t = null;

    try {
      // The skin proxy maps the name to an id; any exception, such as an unknown name, leaves the
      // result null.
      int id = getSkinProxy().getStyleId(name);
      t = findView(id);

    } catch (Exception e) {
      // unknown name: no view
    }

    return t;
  }

  public void setClickListenerByName(View.OnClickListener listener, String... names) {
    if (names == null || names.length == 0) {
      return;
    }

    for (String name : names) {
      View btn = findViewByName(name);

      if (btn != null) {
        btn.setOnClickListener(new ThrottledClickListener(listener));
      }
    }
  }
}
