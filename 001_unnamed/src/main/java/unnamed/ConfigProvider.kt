package unnamed

import android.text.TextUtils
import java.util.HashMap

class ConfigProvider {

    companion object {
        private val params = HttpClient("https://child-api.example/")
        private val headers = HashMap<String, String>()
        private val commonBody = HashMap<String, String>()

        /**
         * Runs once, when the companion is first used. Login state, token and child id are read
         * only at that moment.
         */
        init {
            headers["User-Agent"] = "examplevendor_app_child_android"
            if(UserApiImpl.getInstance().isLogin) {
                if(!TextUtils.isEmpty(UserApiImpl.getInstance().token)) {
                    headers["token"] = UserApiImpl.getInstance().token
                }
                if(!TextUtils.isEmpty(UserApiImpl.getInstance().childId2.toString())) {
                    headers["childrenId"] = UserApiImpl.getInstance().childId2.toString()
                }
            }
            params.commonBody = commonBody
            params.headers = headers
            params.gson = GsonProvider.get()
        }

        @JvmStatic
        fun addHeader(key: String, value: String) {
            // An existing key is overwritten.
            headers[key] = value
        }

        @JvmStatic
        fun get(): HttpClient {
            return params
        }
    }

}
