/*
 * Round-trips mixed Chinese and ASCII text through testEncrypt and testDecrypt with one key,
 * checking that the ciphertext differs from the plain text.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCodecTest {

    @Test
    public void testDecryptReadsTestEncryptAndSkipsEmptyText() {
        String encrypted = AesCodec.testEncrypt("des-key", "频道 channel 1");
        assertNotEquals("频道 channel 1", encrypted);
        assertEquals("频道 channel 1", AesCodec.testDecrypt("des-key", encrypted));
        // Empty input must come back empty rather than throw.
        assertEquals("", AesCodec.testDecrypt("des-key", ""));
    }
}
