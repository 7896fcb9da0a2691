/*
 * Base activity that reads its own generic type arguments at creation to build a skin view
 * delegate and a view model, binds them together, then applies a status bar drawable looked up by
 * resource name. The view is built first, so the view model is bound to it before init runs.
 * Permission requests go through PermissionHelper: the callback passed to requestPermissions is
 * stored in one field and answered from onRequestPermissionsResult, so a later request replaces an
 * earlier pending callback. On destroy the view's cache is cleared, and failures while restoring
 * state are printed instead of thrown.
 */
package com.soldabex.safe.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.BaseViewModel
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.PermissionRequestListener
import unnamed.ViewModelFactory
import unnamed.ScreenUtils
import unnamed.SkinViewDelegate

abstract class BaseActivity<V : SkinViewDelegate, VM : BaseViewModel<*, *>> : AppCompatActivity() {

    private var viewModel: VM? = null

    private var view: V? = null

    protected val mView: V? get() = getView()
    protected val mViewModel: VM? get() = getViewModel()

    private var permissionCallback: PermissionCallback? = null

    open fun hasPermissions(vararg permissions: String) =

        PermissionHelper.hasPermissions(this, *permissions)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Build the view and the view model from the subclass's generic type arguments
        val superClass: Type? = javaClass.genericSuperclass
        // genericSuperclass is a ParameterizedType only when the concrete subclass extends this
        // class directly with type arguments; otherwise neither view nor view model is created and
        // only the status bar drawable is loaded.
        if (superClass is ParameterizedType) {
            val types = superClass.actualTypeArguments
            try {
                // types[0] must be a plain class with a public no-argument constructor; otherwise
                // the cast or newInstance throws, the exception is printed, and the view stays
                // null.
                val viewClass = (types[0] as Class<*>)
                // When V is SkinViewDelegate itself, no view is made and no content view is set.
                if (viewClass != SkinViewDelegate::class.java) {
                    setView(viewClass.getConstructor().newInstance() as V)
                    // The view is bound before createView, and createView runs before getView
                    // is read.
                    getView()?.let {
                        it.attachContext(this)
                        it.createView(layoutInflater)
                        setContentView(it.getView())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A separate try lets the view model still be created when building the view failed,
            // in which case bindView receives null.
            try {
                setViewModel(ViewModelFactory(this).create(types[1] as Class<VM>))
                getViewModel()?.bindView(getView())
                getViewModel()?.init()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        loadStatusBarDrawable()
    }

    open fun getPermissionTips(): String {
        return ""
    }

    open fun getView(): V? {
        return view
    }

    open fun getViewModel(): VM? {
        return viewModel
    }

    fun requestPermissions(
        tips: String,
        permissions: Array<String>,
        callback: PermissionCallback?
    ) {
        // When every permission is already held, onGranted() runs at once and the stored callback is
        // left unchanged.
        val hasPermission = hasPermissions(*permissions)
        if (hasPermission){
            callback?.onGranted()
            return
        }

        // The stored callback is answered later from onRequestPermissionsResult, while the lambda
        // given to request calls onDenied on this callback directly.
        this.permissionCallback = callback
        PermissionHelper.request(this, tips, permissions) {
            callback?.onDenied()
        }
    }

    open fun setView(view: V?) {
        this.view = view
    }

    open fun setViewModel(viewModel: VM?) {
        this.viewModel = viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        getView()?.clearViewCache()
    }

    open fun loadStatusBarDrawable() {
        try {
            val drawableId = resources.getIdentifier(
                "common_status_bar_drawable", "drawable", packageName
            )
            // getIdentifier returns 0 when this package has no drawable with that name, and the
            // status bar is then left as it is.
            if (drawableId != 0) {
                val statusBarDrawable = ResourcesCompat.getDrawable(resources, drawableId, null)
                statusBarDrawable?.let { setStatusBarDrawable(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun setStatusBarDrawable(drawable: Drawable) {
        ScreenUtils.setStatusBarDrawable(window, drawable)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionHelper.onResult(requestCode,
            permissions,
            grantResults,
            object : PermissionRequestListener {
                override fun onGranted(permissionNames: MutableList<String>) {
                    permissionCallback?.onGranted()
                }

                override fun onDenied(permissionNames: MutableList<String>) {
                    // showRationale gets a lambda that reports denial; when it returns false,
                    // denial is reported here at once instead.
                    if (!PermissionHelper
                            .showRationale(
                                this@BaseActivity, getPermissionTips(), permissionNames
                            ) {
                                permissionCallback?.onDenied()
                            }
                    ) {
                        permissionCallback?.onDenied()
                    }
                }

                override fun onPermanentlyDenied() {
                    permissionCallback?.onDenied()
                }
            })
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            // Catching here means an exception while restoring saved state is printed rather than
            // crashing the activity.
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
