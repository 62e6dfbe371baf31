package http2;

import java.util.List;

/**
 * Callbacks for streams; DEFAULT_LISTENER below returns true from every boolean method.
 */
public interface StreamListener {
   /**
    * source holds byteCount bytes for this stream; the default implementation consumes them all by
    * skipping.
    */
   boolean onData(
      int streamId, md.g_2 source, int byteCount, boolean inFinished
   );

   boolean onHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);

   boolean onRequest(int streamId, List<Header> requestHeaders);

   void onReset(int streamId, ErrorCode errorCode);

   public static final StreamListener.Companion Companion = new StreamListener.Companion(null);

   /**
    * Shared default instance that keeps no state, so one object serves every caller.
    */
   public static final StreamListener DEFAULT_LISTENER = new StreamListener.Companion.DefaultStreamListener();

   public static final class Companion {
      private Companion() {
      }

      public Companion(dc.g_2 marker) {
         this();
      }

      // Accepts every pushed stream and discards its data.
      private static final class DefaultStreamListener implements StreamListener {
         public DefaultStreamListener() {
         }

         @Override
         public boolean onRequest(int streamId, List<Header> requestHeaders) {
            dc.k_2.f(requestHeaders, "requestHeaders");
            return true;
         }

         @Override
         public boolean onHeaders(int streamId, List<Header> responseHeaders, boolean inFinished) {
            dc.k_2.f(responseHeaders, "responseHeaders");
            return true;
         }

         @Override
         public void onReset(int streamId, ErrorCode errorCode) {
            dc.k_2.f(errorCode, "errorCode");
         }

         @Override
         public boolean onData(int streamId, md.g_2 source, int byteCount, boolean inFinished) {
            dc.k_2.f(source, "source");
            // Skipping leaves source past these byteCount bytes without keeping them.
            source.skip(byteCount);
            return true;
         }
      }
   }
}
