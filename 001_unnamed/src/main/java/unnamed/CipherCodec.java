package unnamed;

/**
 * 密码器（包含加密器与解密器）
 */
public abstract class CipherCodec implements Encryptor, Decryptor {
  
}
