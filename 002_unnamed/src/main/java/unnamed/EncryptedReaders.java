/*
 * Reads a stream through the cipher from FixedKeyAesCipher.createCipher(false) as buffered text,
 * or returns null when no cipher comes back.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class EncryptedReaders {
    public static BufferedReader openDecrypted(InputStream is) throws IOException {
        Cipher cipher = FixedKeyAesCipher.createCipher(false);
        if (cipher == null) {
            return null;
        }
        CipherInputStream cis = new CipherInputStream(is, cipher);
        // Uses the platform default charset; closing the reader closes is.
        return new BufferedReader(new InputStreamReader(cis));
    }
}
