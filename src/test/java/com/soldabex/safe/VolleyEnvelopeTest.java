package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import unnamed.Base64Transformer;
import unnamed.RequestEnvelope;

/**
 * The Volley envelope without a server: what each part's request puts on the wire opens back to
 * the JSON the app built, and a reply sealed the same way parses back (the native "es_common"
 * library is absent, so the no-native branch runs).
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyEnvelopeTest {

    @After
    public void tearDown() {
        RequestEnvelope.token = null;
    }

    private static String envelope() {
        RequestEnvelope.token = "tok-1";
        return RequestEnvelope.buildBody(new RequestEnvelope.BodyBuilder() {
            @Override
            public int getUuid() {
                return 7;
            }

            @Override
            public void fillBody(JSONArray array) throws org.json.JSONException {
                array.put(new JSONObject().put("op", "bind").put("name", "Lu"));
            }
        });
    }

    private static Request<?> request(String className, String json, String file) throws Exception {
        Class<?> type = Class.forName("unnamed." + className);
        Constructor<?> constructor = file == null
                ? type.getDeclaredConstructor(int.class, String.class, String.class,
                        Response.Listener.class, Response.ErrorListener.class)
                : type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        Class<?>[] types = constructor.getParameterTypes();
        // The upload requests take each part's own listener interface: a no-op proxy serves both.
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{types[types.length - 2]},
                (proxy, method, args) -> null);
        Response.ErrorListener errors = error -> { };
        return (Request<?>) (file == null
                ? constructor.newInstance(Request.Method.POST, "http://127.0.0.1:1/", json, listener, errors)
                : constructor.newInstance(Request.Method.POST, "http://127.0.0.1:1/", json, file, listener, errors));
    }

    private static String open(byte[] wire) {
        return new String(Base64Transformer.decodeBytes(Base64Transformer.decodeBytes(wire)), StandardCharsets.UTF_8);
    }

    private static void assertRequestOpensAndReplyParses(String className) throws Exception {
        String json = envelope();
        JSONObject sent = new JSONObject(json);
        assertEquals("tok-1", sent.getString("token"));
        assertEquals(7, sent.getInt("uuid"));
        assertEquals("bind", sent.getJSONArray("MessageBody").getJSONObject(0).getString("op"));

        Request<?> request = request(className, json, null);
        byte[] wire = request.getBody();
        assertNotEquals(json, new String(wire, StandardCharsets.UTF_8));
        assertEquals(json, open(wire));

        String reply = "{\"key\":\"k\",\"uuid\":7,\"code\":200,\"MessageBody\":[{\"ok\":true}]}";
        byte[] sealed = Base64Transformer.encodeBytes(Base64Transformer.encodeBytes(reply.getBytes(StandardCharsets.UTF_8)));
        Method parse = request.getClass().getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        Response<?> parsed = (Response<?>) parse.invoke(request, new NetworkResponse(sealed));
        assertTrue(parsed.isSuccess());
        assertEquals(200, ((JSONObject) parsed.result).getInt("code"));
        assertTrue(((JSONObject) parsed.result).getJSONArray("MessageBody").getJSONObject(0).getBoolean("ok"));
    }

    @Test
    public void part002RequestOpensToTheEnvelopeAndReplyParses() throws Exception {
        assertRequestOpensAndReplyParses("EncryptedRequest");
    }

    @Test
    public void part001RequestOpensToTheEnvelopeAndReplyParses() throws Exception {
        assertRequestOpensAndReplyParses("EncryptedRequest2");
    }

    @Test
    public void uploadCarriesTheSealedEnvelopeAndTheFile() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
        }
        String json = envelope();
        for (String className : new String[]{"FileUploadRequest", "FileUploadRequest2"}) {
            Request<?> request = request(className, json, file.getPath());
            String type = request.getBodyContentType();
            assertTrue(type, type.startsWith("multipart/form-data; boundary="));
            String boundary = type.substring(type.indexOf('=') + 1);
            String body = new String(request.getBody(), StandardCharsets.UTF_8);
            String[] parts = body.split("--" + boundary);
            assertEquals(4, parts.length);
            assertTrue(parts[1].contains("name=\"data\""));
            String data = parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4, parts[1].length() - 2);
            assertEquals(json, open(data.getBytes(StandardCharsets.UTF_8)));
            assertTrue(parts[2].contains("name=\"file\"; filename=\"" + file.getName() + "\""));
            assertTrue(parts[2].endsWith("\r\n\r\nPNGDATA\r\n"));
            assertEquals("--\r\n", parts[3]);
        }
        file.delete();
    }
}
