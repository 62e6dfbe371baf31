/*
 * Checks two HTTP/2 helpers. A Settings holder gives defaults for unset values, ignores
 * out-of-range ids and, on merge, copies over only the values the other holder has set. The
 * default stream listener skips the data of a pushed stream, and a reset exception's message names
 * its error code.
 */
package http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;

public class SettingsTest {

    @Test
    public void unsetValuesFallBackAndMergeOverwritesOnlyWhatIsSet() {
        Settings settings = new Settings();
        assertEquals(-1, settings.getHeaderTableSize());
        assertEquals(65535, settings.getInitialWindowSize());
        assertEquals(Integer.MAX_VALUE, settings.getMaxConcurrentStreams());
        assertEquals(16384, settings.getMaxFrameSize(16384));

        // Only ids 1 and 7 are kept, so size is 2; ids 10 and -1 leave the holder unchanged.
        settings.set(1, 4096).set(7, 1000).set(10, 5).set(-1, 5);
        assertEquals(2, settings.size());

        Settings other = new Settings().set(7, 2000).set(4, 100);
        // The merge replaces id 7 (1000 becomes 2000) and adds id 4. Id 1 keeps 4096 because the
        // other holder never set it.
        settings.merge(other);
        assertEquals(4096, settings.getHeaderTableSize());
        assertEquals(2000, settings.getInitialWindowSize());
        assertEquals(100, settings.getMaxConcurrentStreams());
        assertTrue(settings.isSet(4));
        assertFalse(settings.isSet(5));
    }

    @Test
    public void defaultListenerAcceptsPushesAndSkipsTheirData() throws IOException {
        Buffer source = new Buffer().writeUtf8("pushed-bytes-then-more");
        // A byte count of 12 consumes exactly the first 12 bytes of the source, so only the
        // remainder is left to read afterwards.
        assertTrue(StreamListener.DEFAULT_LISTENER.onData(3, source, 12, false));
        assertEquals("-then-more", source.readUtf8());
        assertEquals("stream was reset: CANCEL", new StreamResetException(ErrorCode.CANCEL).getMessage());
    }
}
