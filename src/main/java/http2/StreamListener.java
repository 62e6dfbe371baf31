/*
 * Declares the callbacks a stream receives, keyed by stream id: request headers, response headers,
 * body data and resets. A shared default implementation is reachable as DEFAULT_LISTENER. It
 * returns true from every boolean callback and consumes incoming body bytes without keeping them.
 */
package http2;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

import java.io.IOException;
import java.util.List;

public interface StreamListener {
   /**
    * byteCount bytes of the stream's data are waiting in source; the default implementation
    * consumes exactly that many.
    */
   boolean onData(
      int streamId, BufferedSource source, int byteCount, boolean inFinished
   ) throws IOException;

   boolean onHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);

   boolean onRequest(int streamId, List<Header> requestHeaders);

   void onReset(int streamId, ErrorCode errorCode);

   public static final StreamListener.Companion Companion = new StreamListener.Companion();

   /**
    * One shared instance with no fields, so the same object can serve any number of streams.
    */
   public static final StreamListener DEFAULT_LISTENER = new StreamListener.Companion.DefaultStreamListener();

   public static final class Companion {
      private Companion() {
      }

      // Accepts every pushed stream and discards its data.
      private static final class DefaultStreamListener implements StreamListener {
         public DefaultStreamListener() {
         }

         @Override
         public boolean onRequest(int streamId, List<Header> requestHeaders) {
            Intrinsics.checkNotNullParameter(requestHeaders, "requestHeaders");
            return true;
         }

         @Override
         public boolean onHeaders(int streamId, List<Header> responseHeaders, boolean inFinished) {
            Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
            return true;
         }

         @Override
         public void onReset(int streamId, ErrorCode errorCode) {
            Intrinsics.checkNotNullParameter(errorCode, "errorCode");
         }

         @Override
         public boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException {
            Intrinsics.checkNotNullParameter(source, "source");
            // Okio's skip throws EOFException if the source ends before byteCount bytes are
            // consumed; for a byteCount of 0 it reads nothing.
            source.skip(byteCount);
            return true;
         }
      }
   }
}
