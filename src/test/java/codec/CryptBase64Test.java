/*
 * Tests CryptBase64, a Base64 variant with no padding whose alphabet begins with '.' and '/' and
 * which fills each output character from the low six bits first.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CryptBase64Test {

    @Test
    public void everyRemainderRoundTripsWithoutPadding() {
        byte[] data = {0, -1, 65, 127, -128, 42, 7};
        for (int n = 0; n <= data.length; n++) {
            byte[] part = java.util.Arrays.copyOf(data, n);
            String text = CryptBase64.encode(part);
            // The unpadded length is ceil(4n/3). For example, n = 7 gives (28 + 2) / 3 = 10
            // characters and n = 1 gives 2.
            assertEquals((n * 4 + 2) / 3, text.length());
            assertArrayEquals(part, CryptBase64.decode(text));
        }
    }

    @Test
    public void alphabetStartsWithDotAndSlashLowSixBitsFirst() {
        // 65 is 0b01000001. Its low six bits are 1 and the remaining bits are also 1, so both
        // characters are alphabet index 1, which is '/'.
        assertEquals("//", CryptBase64.encode(new byte[]{65}));
        assertEquals("....", CryptBase64.encode(new byte[]{0, 0, 0}));
        assertEquals("zzzz", CryptBase64.encode(new byte[]{-1, -1, -1}));
    }
}
