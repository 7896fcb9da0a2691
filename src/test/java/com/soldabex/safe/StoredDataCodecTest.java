package com.soldabex.safe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import unnamed.Base64Codec;
import unnamed.Decryptor;
import unnamed.FixedKeyAesCipher;

@RunWith(RobolectricTestRunner.class)
public class StoredDataCodecTest {

    private static final String STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String OWN = "hijklmnabcdefgopqrGHIJKLMNOP0123456QRSTstuvwxyzABCDEFUVWXYZ789+/";

    /** The codec EncryptedStorage uses (ChainedCodec): sealing goes through decode, opening through encode. */
    @Test
    public void chainedAesCodecStoresTextAndReadsItBack() {
        Decryptor codec = new Decryptor(new FixedKeyAesCipher());
        String value = "{\"token\":\"a1b2c3\",\"childId\":42}";

        String stored = new String(codec.decode(value.getBytes()));
        assertFalse(stored.contains("token"));
        assertTrue(stored.trim().matches("[A-Za-z0-9+/=\\n]+"));
        assertEquals(value, new String(codec.encode(stored.getBytes())));
    }

    /** Base64Codec (request bodies) writes the project's own alphabet and decodes it back. */
    @Test
    public void ownAlphabetBase64StreamsRoundTrip() {
        byte[] source = {77, 97, 110, -1, -128, 0, 63, 10};
        for (int len = 0; len <= source.length; len++) {
            byte[] data = Arrays.copyOf(source, len);
            String encoded = new String(Base64Codec.encode(data));
            StringBuilder expected = new StringBuilder();
            for (char c : java.util.Base64.getEncoder().encodeToString(data).toCharArray()) {
                expected.append(c == '=' ? '=' : OWN.charAt(STANDARD.indexOf(c)));
            }
            assertEquals(expected.toString(), encoded);
            assertArrayEquals(data, Base64Codec.decode(encoded.getBytes()));
        }
    }

    @Test
    public void badBase64StreamIsRejected() {
        for (String bad : new String[]{"ab=c", "abc", "ab*d"}) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> Base64Codec.decode(bad.getBytes()));
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
