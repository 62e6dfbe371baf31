package http2;

import java.io.IOException;

public final class StreamResetException extends IOException {
   public final ErrorCode errorCode;

   public StreamResetException(ErrorCode errorCode) {
      // super must come first, so the message is built before the null check.
      super("stream was reset: " + errorCode);
      dc.k_2.f(errorCode, "errorCode");
      this.errorCode = errorCode;
   }
}
