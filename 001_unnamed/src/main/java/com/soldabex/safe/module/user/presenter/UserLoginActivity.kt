/*
 * Login screen that lets the user sign in by password or by scan, but only after an agreement
 * checkbox is ticked. Clicks are routed by view id through one listener, and both login paths
 * first call checkAgreementAccepted, which shows the agreement dialog when the box is unticked.
 * Scan login also needs camera permission before it is handed to mViewModel. onCreate builds the
 * view and wires the listener, then shows the agreement dialog once the main queue goes idle;
 * mViewModel receives activity results and is released in onDestroy.
 */
package com.soldabex.safe.module.user.presenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.View
import com.soldabex.safe.R
import com.soldabex.safe.api.browser.Browser
import com.soldabex.safe.base.BaseActivity
import unnamed.AgreementDialog
import unnamed.AppConfig
import unnamed.AppStatus
import unnamed.PermissionRequest
import unnamed.UserLoginPresenter
import unnamed.UserLoginView

class UserLoginActivity : BaseActivity<UserLoginView, UserLoginPresenter>() {

    private val permissions = arrayOf(Manifest.permission.CAMERA)

    private fun setupClickListeners() {
        mView?.setClickListeners(View.OnClickListener {
            when(it.id) {
                R.id.tv_login -> {
                    // Labeled return ends this click; agreeing in the dialog only ticks the box,
                    // so the user must tap again to log in.
                    if (!checkAgreementAccepted()) return@OnClickListener
                    // Outside password mode this tap does nothing further.
                    if (mView!!.isPasswordMode) {
                        mViewModel!!.login(mView!!.inputPassword)
                    }
                }
                R.id.ll_number_login_text -> {
                    mView!!.isScanLogin = false
                }
                R.id.ll_scan_login_text -> {
                    mView!!.isScanLogin = true
                }
                R.id.user_agreement_login -> {
                    Browser.get().start("阳光守护声明及服务协议", AppConfig.getAgreementUrl())
                }
                R.id.user_privacy_agreement -> {
                    Browser.get().start("阳光守护隐私协议", AppConfig.getPrivacyPolicyUrl())
                }
                R.id.iv_scan_login -> {
                    if (!checkAgreementAccepted()) return@OnClickListener
                    // Without camera permission, scan login is deferred to onGranted, and the
                    // early return below keeps it from starting before the grant.
                    if (!hasPermissions(*permissions)) {
                        requestPermissions("请允许开启所需要的权限申请，以保证程序的正常运行！",
                            permissions, object : PermissionRequest(this, permissions) {
                                override fun onGranted() {
                                    super.onGranted()
                                    // Qualified this is needed because plain this here is the
                                    // PermissionRequest object.
                                    mViewModel!!.startScanLogin(this@UserLoginActivity)
                                }
                            })
                        return@OnClickListener
                    }
                    mViewModel!!.startScanLogin(this)
                }
            }
        },
            R.id.tv_login,
            R.id.ll_number_login_text,
            R.id.ll_scan_login_text,
            R.id.tv_login,
            R.id.user_agreement_login,
            R.id.iv_scan_login,
            R.id.user_privacy_agreement);
    }

    /**
     * Returns the checkbox state and, when false, also opens the agreement dialog as a side
     * effect.
     */
    private fun checkAgreementAccepted(): Boolean {
        val isAgreed = mView!!.isAgreementChecked()
        if (!isAgreed) {
            showAgreementDialog()
        }
        return isAgreed
    }

    private fun showAgreementDialog() {
        AgreementDialog.show(this, object : AgreementDialog.Callback {
            override fun onAgree() {
                mView?.setAgreementChecked(true)
            }
        })
    }

    override fun finish() {
        // Every way of closing this screen reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without an Intent are dropped, so the view model only sees non-null data.
        if (data == null) return
        mViewModel?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView!!.initView()
        setupClickListeners()
        // Returning false removes the idle handler after one run, so the dialog opens once, after
        // startup work has drained the queue.
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                showAgreementDialog()
                return false
            }
        })
    }

    override fun onDestroy() {
        // Released before super.onDestroy while the activity is still intact.
        mViewModel?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppStatus.refresh()
    }
}
