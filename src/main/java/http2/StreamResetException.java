/*
 * An IOException carrying the ErrorCode a stream was reset with, kept in a public field and
 * repeated in the message.
 */
package http2;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ErrorCode;

import java.io.IOException;

public final class StreamResetException extends IOException {
   public final ErrorCode errorCode;

   public StreamResetException(ErrorCode errorCode) {
      super("stream was reset: " + errorCode);
      Intrinsics.checkNotNullParameter(errorCode, "errorCode");
      this.errorCode = errorCode;
   }
}
