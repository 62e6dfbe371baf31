/*
 * Hands out one shared Disposable that always reports itself as disposed and whose dispose does
 * nothing, so empty() returns the same object on every call.
 */
package disposable;

import io.reactivex.disposables.Disposable;

public final class Disposables {

  private static final EmptyDisposable EMPTY = new EmptyDisposable();

  public static Disposable empty() {
    return EMPTY;
  }

  static final class EmptyDisposable implements Disposable {
    @Override
    public boolean isDisposed() {
      return true;
    }

    @Override
    public void dispose() {
      // Do nothing.
    }
  }
}
