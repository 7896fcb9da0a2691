/*
 * Fragment whose view comes from a ViewDelegate created by reflection from getDelegateClass. The
 * delegate is built in the constructor, gets the context in onAttach, supplies or creates the view
 * in onCreateView and clears its lookup cache in onDestroyView. onDetach drops the delegate, and
 * onCreate builds a new one if it is missing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * @description: 由ViewDelegate代理的Fragment
 */
public class DelegateFragment<T extends ViewDelegate> extends Fragment {
  protected T    delegate; //被代理的对象

  public DelegateFragment() {
    try {
      // This runs during construction, before subclass field initializers, so an override must not
      // depend on subclass fields. The delegate class needs a no-argument constructor, which may
      // be private because of setAccessible; any failure becomes a RuntimeException.
      Class<T> delegateClass = getDelegateClass();

      if (delegateClass != null) {
        Constructor<T> declaredConstructor = delegateClass.getDeclaredConstructor();
        declaredConstructor.setAccessible(true);
        delegate = declaredConstructor.newInstance();
      }

    } catch (Exception e) {
      throw new RuntimeException("onCreate view delegate error!", e);
    }
  }

  /**
   * 返回ViewDelegate, 子类若要指定ViewDelegate必须重写该方法
   */
  protected Class<T> getDelegateClass() {
    return null;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (delegate != null) {
      delegate.attachContext(context);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    if (delegate != null) {
      delegate.attachContext(null);
    }

    // Clearing the delegate makes the next onCreate build a fresh one.
    delegate = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    super.onCreateView(inflater, container, savedInstanceState);

    if (delegate != null) {
      // A view that already exists is reused, so a later onCreateView returns the same view object
      // instead of inflating again.
      View view = delegate.getView();

      if (view == null) {
        view = delegate.createView(inflater);
      }

      return view;
    }

    return null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    onDelegateViewCreated();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (delegate != null) {
      delegate.clearViewCache();
    }
  }

  /**
   * Triggered when the delegate view was created.
   */
  protected void onDelegateViewCreated() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // This path runs only after onDetach has cleared the delegate. It attaches the activity as
      // context and creates the view with the activity's inflater, so onCreateView then finds
      // getView non-null.
      if (delegate == null) {
        Class<T> delegateClass = getDelegateClass();

        if (delegateClass != null) {
          Constructor<T> declaredConstructor = delegateClass.getDeclaredConstructor();
          declaredConstructor.setAccessible(true);
          delegate = declaredConstructor.newInstance();
          delegate.attachContext(this.getActivity());
          delegate.createView(this.getActivity().getLayoutInflater());
        }
      }

    } catch (Exception e) {
      throw new RuntimeException("onCreate view delegate error!", e);
    }
  }
}
