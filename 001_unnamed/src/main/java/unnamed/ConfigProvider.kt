/*
 * Builds one shared HttpClient when the companion is first used, fills its header map from the
 * login state at that moment and hands the same client out from get. The companion's header and
 * body maps are assigned to that client, and later headers are put into the same map through
 * addHeader or update.
 */
package unnamed

import android.text.TextUtils
import java.util.HashMap

class ConfigProvider {

    companion object {
        private val params = HttpClient(AppConfig.getServerUrl())
        private val headers = HashMap<String, String>()
        private val commonBody = HashMap<String, String>()

        init {
            headers["User-Agent"] = "examplevendor_app_child_android"
            // Token and child id are read only here, so these headers reflect the login state when
            // the class was first used; later changes need addHeader.
            if(LoginManager.getInstance().isLogin) {
                if(!TextUtils.isEmpty(LoginManager.getInstance().token2)) {
                    headers["token"] = LoginManager.getInstance().token2
                }
                if(!TextUtils.isEmpty(LoginManager.getInstance().childId2.toString())) {
                    headers["childrenId"] = LoginManager.getInstance().childId2.toString()
                }
            }
            params.commonBody = commonBody
            params.headers = headers
            params.gson = GsonProvider.get()
        }

        @JvmStatic
        fun addHeader(key: String, value: String) {
            headers[key] = value
        }

        /**
         * Called once the headers changed (login, user sync). Requests read the held client's
         * headers each time, so it needs nothing more; another client's headers are merged in.
         */
        @JvmStatic
        fun update(client: HttpClient) {
            // The held client is not merged into itself; another client's headers overwrite
            // same-named keys here.
            if (client !== params) {
                client.headers?.let { headers.putAll(it) }
            }
        }

        @JvmStatic
        fun get(): HttpClient {
            return params
        }
    }

}
