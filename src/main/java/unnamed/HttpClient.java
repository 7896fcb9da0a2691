// The Retrofit client settings ConfigProvider holds: base URL, headers sent with every request, common form fields and the Gson.
package unnamed;

import com.google.gson.Gson;

import java.util.Map;

public class HttpClient {

    private final String baseUrl;
    /**
     * Kept by reference: ConfigProvider.addHeader changes the map later, and each request reads it then.
     */
    private Map<String, String> headers;
    private Map<String, String> commonBody;
    private Gson gson;

    public HttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getCommonBody() {
        return commonBody;
    }

    public void setCommonBody(Map<String, String> commonBody) {
        this.commonBody = commonBody;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }
}
