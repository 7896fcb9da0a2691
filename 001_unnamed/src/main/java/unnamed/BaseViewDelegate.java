/*
 * Base view delegate: builds a root view from a layout id or from createContentView, caches
 * lookups by id, wraps click listeners in a throttle and shows formatted toasts through the
 * attached context. createView must run before findView, because lookups search inside rootView.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public abstract class BaseViewDelegate implements ViewDelegate {
  private View             rootView;
  private Context          context;
  /**
   * Keyed by view id. A null lookup result is stored but reads back as null, so an id that is not
   * found is searched for again on every call.
   */
  private final SparseArray<View> viewCache = new SparseArray<View>();

  /**
   * 创建Delegate相应的视图，优先使用{@link BaseViewDelegate#getLayoutId()}，再使用{@link BaseViewDelegate#createContentView()}
   * @return 创建的视图可为空
   */
  public View createView(LayoutInflater inflater) {
    int layoutId = getLayoutId();

    // Any id above zero selects inflation; zero or a negative value falls back to
    // createContentView.
    if (layoutId > 0) {
      rootView = inflater.inflate(layoutId, null, false);

    } else {
      rootView = createContentView();
    }

    return rootView;
  }

  @Override
  public void clearViewCache() {
    // Clears only the lookups; rootView is kept, so getView still returns the same view.
    viewCache.clear();
  }

  /**
   * 布局文件ID，用于{@link #createView(LayoutInflater)}
   */
  abstract int getLayoutId();

  /**
   * 新建视图，用于{@link #createView(LayoutInflater)}
   */
  abstract View createContentView();

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * 缓存查找view
   */
  @SuppressWarnings("unchecked")
  private <T extends View> T findViewCached(int id) {
    View v = viewCache.get(id);

    if (v == null) {
      v = rootView.findViewById(id);
      viewCache.put(id, v);
    }

    return (T)v;
  }

  public <T extends View> T findView(int id) {
    return findViewCached(id);
  }

  public void setClickListeners(View.OnClickListener listener, int...ids) {
    if (ids == null || ids.length == 0) {
      return;
    }

    for (int id : ids) {
      View btn = findView(id);

      if (btn != null) {
        // Each view gets its own wrapper, but the throttle timestamp is static, so one accepted
        // click blocks clicks on every wrapped view for the next 500 ms.
        btn.setOnClickListener(new ThrottledClickListener(listener));
      }
    }
  }

  public void toast(CharSequence chars, Object...args) {
    Context context = getContext();

    if (context != null) {
      // chars is used as a format string, so any literal percent sign must be written as %%.
      Toast.makeText(context, String.format(chars.toString(), args), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void attachContext(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
