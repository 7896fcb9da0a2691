package com.soldabex.safe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import unnamed.AesStreamCipher;

public class CodecTest {

    @Test
    public void aesStreamRoundTrip() throws Exception {
        byte[] plain = "child profile {\"nick\":\"Lu\"}".getBytes("UTF-8");
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        AesStreamCipher.encryptStream(new ByteArrayInputStream(plain), sealed, "secret");
        assertFalse(Arrays.equals(plain, sealed.toByteArray()));
        assertArrayEquals(sealed.toByteArray(), AesStreamCipher.encrypt(plain, "secret"));
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        AesStreamCipher.decryptStream(new ByteArrayInputStream(sealed.toByteArray()), opened, "secret");
        assertArrayEquals(plain, opened.toByteArray());
    }
}
