package unnamed;

/**
 * A simple decoding algorithm that decrypts a byte array and returns the result as a new byte
 * array.
 * 简易数据解密器
 */
public interface Decryptor {

  /**
   * Decrypt the content.
   */
  public byte[] decode(byte[] encrypted);
}
