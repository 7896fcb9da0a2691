package com.soldabex.safe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.api.appoint.model.ChildInfo;
import com.soldabex.safe.common.filedownload.FileDownload;
import com.soldabex.safe.serviceapi.HttpException;
import com.soldabex.safe.serviceapi.ResponseCode;
import com.soldabex.safe.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.observers.TestObserver;
import unnamed.ApiClient;
import unnamed.ApiListResult;
import unnamed.ApiResponse;
import unnamed.AppConfig;
import unnamed.AppUpdateApi;
import unnamed.AppointApi;
import unnamed.ConfigProvider;
import unnamed.DownloadCallback;
import unnamed.DownloadModel;
import unnamed.DownloadUtil;
import unnamed.LoginResult;
import unnamed.Md5Util2;
import unnamed.ParentApi;
import unnamed.ProgressCallback;
import unnamed.RequestEnvelope;
import unnamed.ResponseTransformers;
import unnamed.ServiceFactory;
import unnamed.VolleyClient;
import unnamed.VolleyClient2;

/**
 * Each way the app talks to its backend, from the app's own classes to the server stand-in
 * (stubs/server) and back: the Volley envelope, the multipart upload, the download with its MD5
 * check, and Retrofit JSON with the token header.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        RequestEnvelope.token = null;
    }

    /** Volley and the downloads deliver on the main looper; the network threads are real. */
    private static <T> T await(AtomicReference<T> box) throws InterruptedException {
        for (int i = 0; i < 500 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (box.get() == null) {
            fail("no answer from the server stand-in");
        }
        return box.get();
    }

    private static String envelope(int uuid, String value) {
        RequestEnvelope.token = "tok-volley";
        return RequestEnvelope.buildBody(new RequestEnvelope.BodyBuilder() {
            @Override
            public int getUuid() {
                return uuid;
            }

            @Override
            public void fillBody(JSONArray array) throws org.json.JSONException {
                array.put(new JSONObject().put("op", "report").put("value", value));
            }
        });
    }

    private static <T> Md5Util2<T> callback2(AtomicReference<Object> box) {
        return new Md5Util2<T>() {
            @Override
            public void onSuccess(T result) {
                box.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                box.set(t);
            }

            @Override
            public void onProgress(int percent) {
            }
        };
    }

    private static <T> ProgressCallback<T> callback1(AtomicReference<Object> box) {
        return new ProgressCallback<T>() {
            @Override
            public void onResult(T result) {
                box.set(result);
            }

            @Override
            public void onError(Throwable error) {
                box.set(error);
            }

            @Override
            public void onProgress(int progress) {
            }
        };
    }

    private static JSONObject json(Object answer) {
        if (!(answer instanceof JSONObject)) {
            throw new AssertionError("no JSON answer: " + answer);
        }
        return (JSONObject) answer;
    }

    private static File file(byte[] content) throws Exception {
        File file = File.createTempFile("upload", ".png");
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void volleyEnvelopeIsOpenedAndTheSealedReplyParses() throws Exception {
        AtomicReference<Object> answer2 = new AtomicReference<>();
        DownloadUtil.postJson(envelope(41, "from-002"), null, callback2(answer2));
        JSONObject reply = json(await(answer2));
        assertEquals(41, reply.getInt("uuid"));
        assertEquals(200, reply.getInt("code"));
        assertEquals("from-002", reply.getJSONArray("MessageBody").getJSONObject(0).getString("value"));

        AtomicReference<Object> answer1 = new AtomicReference<>();
        ApiClient.postJson(envelope(42, "from-001"), null, callback1(answer1));
        reply = json(await(answer1));
        assertEquals(42, reply.getInt("uuid"));
        assertEquals("from-001", reply.getJSONArray("MessageBody").getJSONObject(0).getString("value"));
        // The stand-in opened both with the app's codec and kept what they carried.
        assertEquals("from-001", StubServer.store().list("").get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void multipartUploadGivesAnIdThatDownloads() throws Exception {
        byte[] content = ("picture-" + System.nanoTime()).getBytes("UTF-8");
        File upload = file(content);
        AtomicReference<Object> uploaded = new AtomicReference<>();
        VolleyClient2.upload(AppConfig.getServerUrl() + "fileserver/file/upload", envelope(7, "avatar"),
                upload.getPath(), callback2(uploaded), null);
        JSONObject reply = json(await(uploaded));
        assertEquals(200, reply.getInt("code"));
        assertEquals(upload.getName(), reply.getJSONObject("body").getString("fileName"));
        String id = reply.getJSONObject("body").getString("id");

        File dir = Files.createTempDirectory("download").toFile();
        AtomicReference<Object> downloaded = new AtomicReference<>();
        DownloadUtil.downloadFile(AppConfig.getFileDownloadUrl(id), content.length, dir.getPath(), "copy.png",
                callback2(downloaded));
        Object path = await(downloaded);
        assertTrue(String.valueOf(path), path instanceof String);
        assertArrayEquals(content, Files.readAllBytes(new File((String) path).toPath()));
    }

    private static Object download(String url, File out, String md5, long size) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        FileDownload.start(new DownloadModel(url, out.getPath(), md5, size), new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                result.set(file);
            }

            @Override
            public void onError(String message) {
                result.set(message);
            }
        });
        return await(result);
    }

    @Test
    public void downloadKeepsTheFileOnlyWhenItsMd5Matches() throws Exception {
        byte[] content = ("apk-" + System.nanoTime()).getBytes("UTF-8");
        AtomicReference<Object> uploaded = new AtomicReference<>();
        VolleyClient.uploadFile(AppConfig.getServerUrl() + "fileserver/file/upload", envelope(8, "apk"),
                file(content).getPath(), callback1(uploaded), null);
        String url = AppConfig.getFileDownloadUrl(json(await(uploaded)).getJSONObject("body").getString("id"));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        File dir = Files.createTempDirectory("checked").toFile();

        File good = new File(dir, "good.apk");
        Object result = download(url, good, md5, content.length);
        assertEquals(good, result);
        assertArrayEquals(content, Files.readAllBytes(good.toPath()));

        File bad = new File(dir, "bad.apk");
        result = download(url, bad, "0123456789abcdef0123456789abcdef", content.length);
        assertTrue(String.valueOf(result), result instanceof String);
        assertFalse(bad.exists());
    }

    @Test
    public void retrofitCallsCarryTheTokenTheBindGave() throws Exception {
        ParentApi parent = ServiceFactory.createService(ParentApi.class);
        // Without a session the stand-in answers DISCONNECTION, which the transformers turn into an error.
        TestObserver<ApiResponse<ChildInfo>> refused = parent.getChildrenInfo()
                .flatMap(ResponseTransformers.<ChildInfo>flatMap()).test();
        refused.awaitTerminalEvent(10, TimeUnit.SECONDS);
        refused.assertError(e -> e instanceof HttpException
                && ((HttpException) e).getResponseCode() == ResponseCode.DISCONNECTION);

        ApiResponse<LoginResult> bound = parent.bind(7L, 42L, null, "Pixel", "15", "imei-1", "PHONE", "push-1")
                .blockingFirst();
        assertEquals(ResponseCode.SUCCESS, bound.getCode());
        assertEquals(42L, bound.getBody().getChildren().getId());
        ConfigProvider.addHeader("token", bound.getBody().getToken());

        parent.editChildrenInfo(42L, "Lu", "NORMAL", "123", 1, "3", null, 9, "2015-01-01", "Mum", "Home")
                .flatMap(ResponseTransformers.<ChildInfo>flatMap()).blockingFirst();
        ChildInfo child = parent.getChildrenInfo().flatMap(ResponseTransformers.<ChildInfo>flatMap())
                .blockingFirst().getBody();
        assertEquals("Lu", child.getNickName());
        assertEquals(9, child.getAge());

        AppointApi appoints = ServiceFactory.createService(AppointApi.class);
        appoints.addPromise("STUDY", 1, 1700000000000L, 30, "read a book", "fun", null)
                .flatMap(ResponseTransformers.flatMap()).blockingFirst();
        ApiListResult<AppointInfo> list = appoints.queryPromise(0, 30)
                .flatMap(ResponseTransformers.<ApiListResult<AppointInfo>>flatMap()).blockingFirst().getBody();
        assertEquals(1, list.getTotalRecord());
        assertEquals("read a book", list.getDataList().get(0).getContent());

        JsonObject version = JsonParser.parseString("{\"latestAppVersionCode\":99,\"needUpdate\":true}").getAsJsonObject();
        StubServer.store().put("eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_PROMISE", version);
        assertEquals(99, ServiceFactory.createService(AppUpdateApi.class).getAppUpdateInfo().blockingFirst()
                .getBody().getLatestAppVersionCode());
    }
}
