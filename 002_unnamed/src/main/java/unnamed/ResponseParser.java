package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser
{
    /**
     * A null response maps to code 404 with the default message. Missing fields fall back to key
     * "", uuid -1, code 404 and the same message.
     */
    public static ParsedResponse parseResponse(JSONObject response)
    {
        if (response == null)
        {
            return ParsedResponse.notFound();
        }

        ParsedResponse parsedResponse = new ParsedResponse();
        parsedResponse.setKey(response.optString("key", ""));
        parsedResponse.setUuid(response.optInt("uuid", -1));
        parsedResponse.setCode(response.optInt("code", 404));
        parsedResponse.setMsg(response.optString("msg", "\u672a\u77e5\u9519\u8bef"));
        // Stays null when MessageBody is absent or is not an array.
        parsedResponse.setMessageBody(response.optJSONArray("MessageBody"));
        return parsedResponse;
    }

    public static class ParsedResponse
    {
        private String key;

        private int uuid;

        private int code;

        private String msg;

        private JSONArray messageBody;

        public void setKey(String key)
        {
            this.key = key;
        }

        public void setUuid(int uuid)
        {
            this.uuid = uuid;
        }

        public int getCode()
        {
            return code;
        }

        protected void setCode(int code)
        {
            this.code = code;
        }

        public void setMsg(String msg)
        {
            this.msg = msg;
        }

        public void setMessageBody(JSONArray messageBody)
        {
            this.messageBody = messageBody;
        }

        /**
         * Same code and message as a response missing those fields, but key stays null and uuid 0.
         */
        static ParsedResponse notFound()
        {
            ParsedResponse response = new ParsedResponse();
            response.setCode(404);
            response.setMsg("\u672a\u77e5\u9519\u8bef");
            return response;
        }
    }
}
