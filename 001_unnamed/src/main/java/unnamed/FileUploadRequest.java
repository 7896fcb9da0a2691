/*
 * Turns a JSON response object into a Response, filling absent fields with defaults; a null object
 * yields a generic error Response.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析请求返回响应结果。
 */

public class FileUploadRequest {

    /**
     * 解析响应结果。
     */
    public static Response parse(JSONObject json) {
        if (json == null) {
            // In this case key and MessageBody stay null and uuid stays 0.
            return Response.createUnknownError();
        }
        Response response = new Response();
        // Defaults for a missing field: key "", uuid -1, code 404, msg "未知错误"; MessageBody is null
        // when it is absent or not an array.
        response.setKey(json.optString("key", ""));
        response.setUuid(json.optInt("uuid", -1));
        response.setCode(json.optInt("code", 404));
        response.setMsg(json.optString("msg", "未知错误"));
        response.setMessageBody(json.optJSONArray("MessageBody"));
        return response;
    }

    /**
     * Carries the parsed fields; only the code is readable through a getter.
     */
    public static class Response {

        private String key;         // 连接的主键
        private int uuid;           // 唯一标识符
        private int code;           // 错误码
        private String msg;         // 错误信息
        private JSONArray messageBody; // 执行结果对象

        public void setKey(String key) {
            this.key = key;
        }
        public void setUuid(int uuid) {
            this.uuid = uuid;
        }

        public int getCode() {
            return code;
        }

        protected void setCode(int code) {
            this.code = code;
        }
        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMessageBody(JSONArray messageBody) {
            this.messageBody = messageBody;
        }

        /**
         * Used for a null response; it has the same code and message as the parse defaults.
         */
        static Response createUnknownError() {
            Response response = new Response();
            response.setCode(404);
            response.setMsg("未知错误");
            return response;
        }
    }
}
