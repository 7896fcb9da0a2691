/*
 * Encrypts byte arrays and whole streams with AES in CBC mode with PKCS5 padding, using a key
 * derived from a password by PBKDF2 with HMAC-SHA1. Every call derives a fresh 16-byte key from
 * the password and a fixed class-wide salt, and uses the same class-wide IV, so the same password
 * and input always give the same ciphertext. The array path goes from deriveKey through
 * encryptBytes to runCipher. The stream methods build their own Cipher and pipe source through a
 * CipherOutputStream into sink, then close both streams.
 */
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
 * Utility methods for AES encryption and decryption, for streams and arrays
 * of bytes.
 */
public class AesStreams {

  /**
   * 密钥与IV的字节长度
   */
  private static final int KEY_LENGTH = 16;

  /**
   * The IV length is tied to KEY_LENGTH, but AES in CBC mode only accepts a 16-byte IV, so raising
   * KEY_LENGTH for a longer key would make cipher init fail.
   */
  private static final byte[] iv = repeatToLength("SoldaBex&Safe".getBytes(), KEY_LENGTH);

  /**
   * 针对字节数组
   */
  public static byte[] encrypt(byte[] unencrypted, String password) {

    SecretKey key = deriveKey(password, KEY_LENGTH);
    return encryptBytes(unencrypted, iv, key);
  }

  /**
   * Repeats the byte array it to the requested length.
   * 将给定字节数组循环填充到length长度的字节数组并返回
   */
  private static byte[] repeatToLength(byte[] bytes, int length) {

    // Cycles through the source. For a 3-byte source abc and length 7 the result is abcabca. A
    // longer source is cut to its first length bytes, and an empty source makes the modulo throw
    // ArithmeticException.
    byte[] result = new byte[length];
    int sourcelength = bytes.length;
    for (int i = 0; i < length; i++) {
      result[i] = bytes[i % sourcelength];
    }
    return result;
  }

  /**
   * The source text is longer than 16 bytes, so only its first 16 bytes become the salt.
   */
  private static final byte[] salt = repeatToLength("EverSec&SoldaBex$Mobile".getBytes(), KEY_LENGTH);

  /**
   * 使用给予的规则生成密钥
   */
  private static SecretKey deriveKey(String password, int keySizeBytes) {

    // 100 PBKDF2 iterations; 16 bytes times 8 asks for a 128-bit key, which gives AES-128.
    PBEKeySpec keySpec =
      new PBEKeySpec(password.toCharArray(), salt, 100, keySizeBytes * 8);

    try {
      SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

      byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
      return new SecretKeySpec(keyBytes, "AES");

    } catch (Exception e) {
      // Any failure, including a NullPointerException from a null password, surfaces as an
      // unchecked exception.
      throw new RuntimeException("deriveKey", e);
    }
  }

  /**
   * 加密或者解密
   * @param cryptoMode  true为加密 false为解密
   */
  private static byte[] runCipher(byte[] content, SecretKey key, byte[] iv, boolean cryptoMode) {

    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(cryptoMode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
      // doFinal handles the whole array in one step and adds or strips padding, so 20 plaintext
      // bytes become 32, and 16 become 32 as well.
      return cipher.doFinal(content);
    } catch (GeneralSecurityException e) {
      throw new RuntimeException("encryptOrDecrypt", e);
    }
  }

  private static byte[] encryptBytes(byte[] content, byte[] iv, SecretKey key) {
    return runCipher(content, key, iv, true);
  }

  /**
   * Encrypts source using AES with a key derived from the given password and writes it to
   * sink.<P> 使用给定密码加密数据流
   */
  public static void encryptStream(InputStream source, OutputStream sink,
                                   String password) throws Exception {

    SecretKey key = deriveKey(password, KEY_LENGTH);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
    cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    CipherOutputStream encryptDecoratedSink = null;
    try {
      // The cipher processes bytes as they are written; the 64 KiB buffer only sets the read chunk
      // size.
      encryptDecoratedSink = new CipherOutputStream(sink, cipher);
      byte[] buffer = new byte[65536];
      int bytesRead;
      while ((bytesRead = source.read(buffer)) != -1) {
        encryptDecoratedSink.write(buffer, 0, bytesRead);
      }
    } finally {
      try {
        if (encryptDecoratedSink != null) {
          // close() finishes the cipher, which writes the last padded block and closes sink;
          // without it the final block is never written.
          encryptDecoratedSink.close();
        }
      } finally {
        // The nested finally closes source even if closing the sink throws; an IOException from it
        // is only printed.
        if (source != null) {
          try {
            source.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Decrypts source using AES with a key derived from the given password and writes it to
   * sink.<p>
   */
  public static void decryptStream(InputStream source, OutputStream sink,
                                   String password) throws Exception {

    SecretKey key = deriveKey(password, KEY_LENGTH);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
    CipherOutputStream encryptDecoratedSink = null;
    try {
      encryptDecoratedSink = new CipherOutputStream(sink, cipher);
      byte[] buffer = new byte[65536];
      int bytesRead;
      while ((bytesRead = source.read(buffer)) != -1) {
        encryptDecoratedSink.write(buffer, 0, bytesRead);
      }
    } finally {
      try {
        if (encryptDecoratedSink != null) {
          // On this path close() also strips the padding from the final block.
          encryptDecoratedSink.close();
        }
      } finally {
        if (source != null) {
          try {
            source.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
