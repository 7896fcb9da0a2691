/*
 * Runs byte arrays through AES in CBC mode with PKCS5 padding, using one key and one IV fixed when
 * the class loads; Base64 is used only to decode the stored IV and salt constants. The key comes
 * from PBKDF2 with HMAC-SHA1 over a fixed password. createCipher builds a fresh Cipher on every
 * call, so the codec keeps no state between calls. Failures are printed and become null results
 * rather than exceptions.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Base64Codec extends Codec {

    private static final IvParameterSpec iv = new IvParameterSpec(base64Decode("62HZfHR+xBnygXesV7+UTg=="));

    private static final SecretKeySpec key = createKey(
            "ever_guard_aes_password",
            "mUwZQVL0UijPOwVuaK+ff4VgD/8=",
            128
    );

    @Override
    public byte[] decode(byte[] encrypted) {
        try {
            // If createKey returned null, cipher init fails and createCipher returns null, and the
            // NullPointerException here is caught too, so the result is null.
            return createDefaultCipher(true).doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] encode(byte[] unencrypted) {
        try {
            return createDefaultCipher(false).doFinal(unencrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec createKey(String password, String salt, int keyLength) {
        try {
            byte[] saltBytes = base64Decode(salt);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // The 65536 iterations run once, during class initialization, so their cost is not
            // paid per call.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), saltBytes, 65536, keyLength);
            SecretKey secretKey = factory.generateSecret(spec);
            SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), "AES");
            return secret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] base64Decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static Cipher createCipher(boolean typeEncode, int keySize) {
        int type = typeEncode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(type, key, iv);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Cipher createDefaultCipher(boolean typeEncode) {
        return createCipher(typeEncode, 128);
    }

}
