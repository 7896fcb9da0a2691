package unnamed;

/**
 * 密码器（包含加密器与解密器）
 */
public abstract class Codec implements Encryptor {

  public abstract byte[] decode(byte[] encrypted);
}
