package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * FixedKeyAesCipher 是一种基于固定 PBKDF2+AES 密钥的加解密实现。
 * <p>
 * 算法说明：
 * - 密钥派生：PBKDF2WithHmacSHA1
 * - 加解密：AES/CBC/PKCS5Padding
 * <p>
 */
public class FixedKeyAesCipher extends Codec {

    /**
     * 固定的 IV 向量。
     */
    private static final IvParameterSpec iv =
            new IvParameterSpec(base64Decode("62HZfHR+xBnygXesV7+UTg=="));

    /**
     * 固定的 AES 密钥。
     * 通过 PBKDF2WithHmacSHA1 从固定密码和盐生成。
     */
    private static final SecretKeySpec key = deriveKey(
            "YOUR_AES_PASSWORD",
            "mUwZQVL0UijPOwVuaK+ff4VgD/8=",
            128
    );

    /**
     * 使用固定密钥加密数据。
     *
     * @param data 需要加密的字节数组
     * @return 加密后的字节数组，如果失败则返回 null
     */
    @Override
    public byte[] decode(byte[] data) {
        try {
            return createCipher(true).doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用固定密钥解密数据。
     *
     * @param data 需要解密的字节数组
     * @return 解密后的字节数组，如果失败则返回 null
     */
    @Override
    public byte[] encode(byte[] data) {
        try {
            return createCipher(false).doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过 PBKDF2WithHmacSHA1 基于密码、盐和迭代次数生成 AES 密钥。
     *
     * @param password 原始密码
     * @param salt   Base64 编码的盐
     * @param keyLen 密钥长度（位）
     * @return AES 密钥，如果异常返回 null
     */
    private static SecretKeySpec deriveKey(String password,
                                           String salt,
                                           int keyLen) {
        try {
            byte[] saltBytes = base64Decode(salt);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey tmp = factory.generateSecret(
                    new PBEKeySpec(password.toCharArray(), saltBytes, 65536, keyLen)
            );
            return new SecretKeySpec(tmp.getEncoded(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将 Base64 字符串解码为字节数组。
     *
     * @param base64 Base64 字符串，不使用 URL-safe 编码
     * @return 解码后的字节数组
     */
    private static byte[] base64Decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * 创建 Cipher 对象。
     *
     * @param isEncrypt 是否为加密模式
     * @param keyLen    保留参数，实际使用固定密钥
     * @return 初始化后的 Cipher 实例，失败返回 null
     */
    public static Cipher createCipher(boolean isEncrypt, int keyLen) {
        int flag = isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(flag, key, iv);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Cipher createCipher(boolean isEncrypt) {
        return createCipher(isEncrypt, 128);
    }
}
