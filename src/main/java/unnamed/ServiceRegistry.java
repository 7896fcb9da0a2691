// Builds each Retrofit service interface once, on the client ConfigProvider holds (base URL, token/childrenId headers, common body, Gson).
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceRegistry {

    private static final ServiceRegistry instance = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private Retrofit retrofit;

    private ServiceRegistry() {
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> serviceClass) {
        return (T) services.computeIfAbsent(serviceClass, c -> retrofit().create(c));
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            final HttpClient client = ConfigProvider.get();
            OkHttpClient okHttp = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(withCommonParts(chain.request(), client)))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(client.getBaseUrl())
                    .client(okHttp)
                    .addConverterFactory(GsonConverterFactory.create(client.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * The news host goes to the news server setting. The headers are read per request, so a token
     * added after login goes with the next call. The
     * common body fields are added to form-encoded bodies.
     */
    private static Request withCommonParts(Request request, HttpClient client) throws IOException {
        Request.Builder builder = request.newBuilder();
        if (request.url().host().equals(AppConfig.NEWS_HOST)) {
            HttpUrl news = HttpUrl.get(AppConfig.getNewsServerUrl());
            builder.url(request.url().newBuilder().scheme(news.scheme()).host(news.host()).port(news.port()).build());
        }
        if (client.getHeaders() != null) {
            for (Map.Entry<String, String> header : client.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        Map<String, String> common = client.getCommonBody();
        if (common != null && !common.isEmpty() && request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                body.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (Map.Entry<String, String> field : common.entrySet()) {
                body.add(field.getKey(), field.getValue());
            }
            builder.method(request.method(), body.build());
        }
        return builder.build();
    }
}
