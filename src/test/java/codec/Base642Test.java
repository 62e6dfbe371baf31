package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base642Test {

    @Test
    public void everyRemainderRoundTripsWithoutPadding() {
        byte[] data = {0, -1, 65, 127, -128, 42, 7};
        for (int n = 0; n <= data.length; n++) {
            byte[] part = java.util.Arrays.copyOf(data, n);
            String text = Base642.encode(part);
            assertEquals((n * 4 + 2) / 3, text.length());
            assertArrayEquals(part, Base642.decode(text));
        }
    }

    @Test
    public void alphabetStartsWithDotAndSlashLowSixBitsFirst() {
        assertEquals("//", Base642.encode(new byte[]{65}));
        assertEquals("....", Base642.encode(new byte[]{0, 0, 0}));
        assertEquals("zzzz", Base642.encode(new byte[]{-1, -1, -1}));
    }
}
