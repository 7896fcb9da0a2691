package unnamed;

/**
 * A simple encrypting algorithm that takes a byte array and returns another byte
 * array.<p> 简易数据加密器
 */
public interface Encryptor {
  
  /**
   * Encrypt the content.
   */
  byte[] encode(byte[] unencrypted);
}
