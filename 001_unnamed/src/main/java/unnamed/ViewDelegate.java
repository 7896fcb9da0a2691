package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * @description: 视图代理，承载另一个视图
 */
public interface ViewDelegate {

  /**
   * 创建视图，返回完整的视图对象
   */
  View createView(LayoutInflater inflater);

  /**
   * 设置Context
   */
  void attachContext(Context context);

  /**
   * 返回已创建的视图
   */
  View getView();

  /**
   * 清空缓存的视图
   */
  void clearViewCache();
}
