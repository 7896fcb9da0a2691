/*
 * Push service subclass with no overrides; all behaviour comes from JCommonService.
 */
package com.soldabex.safe.push.jpush

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
