package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 流式加密解密工具类
 * <p>
 * 提供基于固定 IV 和盐值的 AES 加密能力，并支持流式处理大文件的加密和解密。
 * 内部使用 PBKDF2WithHmacSHA1 从口令派生密钥，使用 AES/CBC/PKCS5PADDING 进行加解密。
 */
public class AesStreamCipher {

    /**
     * 固定的初始化向量（16 字节）
     */
    private static final byte[] iv = repeatToLength("NorthPeak&Safe".getBytes(), 16);
    /**
     * 固定的盐值（16 字节）
     */
    private static final byte[] salt = repeatToLength("Acme&NorthPeak$Mobile".getBytes(), 16);
    /**
     * 流处理缓冲区大小（64 KB）
     */
    private static final int BUFFER_SIZE = 64 * 1024;


    /**
     * 使用固定的 IV 和盐值对字节数组进行 AES 加密
     * @param data 待加密的数据
     * @param password 加密口令
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, String password) {
        return encryptWithKey(data, iv, deriveKey(password, 16));
    }

    /**
     * 将字节数组重复填充至指定长度
     * @param array 原始字节数组
     * @param length 目标长度
     * @return 填充后的字节数组
     */
    private static byte[] repeatToLength(byte[] array, int length) {
        byte[] result = new byte[length];
        int srcLen = array.length;

        for (int i = 0; i < length; i++) {
            result[i] = array[i % srcLen];
        }

        return result;
    }

    /**
     * 从口令派生 AES 密钥
     * @param password 原始口令
     * @param keyLength 密钥长度（字节）
     * @return 派生后的 SecretKey
     */
    private static SecretKey deriveKey(String password, int keyLength) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                salt,
                100, // 迭代次数
                keyLength * 8 // 密钥长度
        );
        try {
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(spec)
                    .getEncoded();
            return new SecretKeySpec(derived, "AES");
        } catch (Exception e) {
            throw new RuntimeException("deriveKey", e);
        }
    }

    /**
     * 通用的 AES 加解密处理
     * @param data 待处理的数据
     * @param key 密钥
     * @param iv 初始化向量
     * @param isEncrypt true 为加密，false 为解密
     * @return 处理后的数据
     */
    private static byte[] crypt(byte[] data, SecretKey key, byte[] iv, boolean isEncrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("encryptOrDecrypt", e);
        }
    }

    /**
     * 使用 AES 加密数据
     * @param data 待加密数据
     * @param iv 初始化向量
     * @param key 密钥
     * @return 加密后的数据
     */
    private static byte[] encryptWithKey(byte[] data, byte[] iv, SecretKey key) {
        return crypt(data, key, iv, true);
    }


    /**
     * AES 加密输入流写入输出流
     * @param input 输入流
     * @param output 输出流
     * @param password 加密口令
     * @throws Exception 加密过程中的异常
     */
    public static void encryptStream(InputStream input, OutputStream output, String password) throws Exception {
        SecretKey key = deriveKey(password, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

        CipherOutputStream cipherOut = null;
        try {
            cipherOut = new CipherOutputStream(output, cipher);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;

            // 迭代读取输入流数据并加密写入输出流
            while ((bytesRead = input.read(buffer)) != -1) {
                cipherOut.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                if (cipherOut != null) {
                    cipherOut.close();
                }
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解密 AES 流数据并写入输出流
     * @param input 输入流
     * @param output 输出流
     * @param password 解密口令
     * @throws Exception 解密过程中的异常
     */
    public static void decryptStream(InputStream input, OutputStream output, String password) throws Exception {
        // 创建 AES 解密的 SecretKey
        SecretKey key = deriveKey(password, 16);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        CipherOutputStream cipherOut = null;
        try {
            // 创建 CipherOutputStream 包装目标输出流
            cipherOut = new CipherOutputStream(output, cipher);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;

            // 迭代读取输入流数据并解密写入输出流
            while ((bytesRead = input.read(buffer)) != -1) {
                cipherOut.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                if (cipherOut != null) {
                    cipherOut.close();
                }
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
