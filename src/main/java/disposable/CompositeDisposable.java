/*
 * Groups Disposable resources so one dispose call releases them all, and disposes at once anything
 * added after that. A volatile flag allows a cheap unlocked check, while the set is only read or
 * changed under the instance lock. dispose takes the set and clears the field while holding the
 * lock, then disposes the members outside it. It collects every failure and rethrows a lone one
 * through Exceptions.propagate, or several as one CompositeException.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CompositeDisposable implements Disposable {
  private Set<Disposable> disposables;
  private volatile boolean disposed;

  private static void disposeAll(Collection<Disposable> disposables) {
    if (disposables == null) {
      return;
    }
    List<Throwable> errors = null;
    for (Disposable d : disposables) {
      try {
        d.dispose();
      } catch (Throwable ex) {
        if (errors == null) {
          errors = new ArrayList<Throwable>();
        }
        errors.add(ex);
      }
    }
    if (errors != null) {
      if (errors.size() == 1) {
        throw Exceptions.propagate(errors.get(0));
      }
      throw new CompositeException(errors);
    }
  }

  public void add(Disposable disposable) {
    if (disposable.isDisposed()) {
      return;
    }
    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          if (disposables == null) {
            disposables = new HashSet<Disposable>(4);
          }
          disposables.add(disposable);
          return;
        }
      }
    }
    // Reached when disposed was already set, either at the unlocked check or at the locked
    // recheck.
    disposable.dispose();
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    if (disposed) {
      return;
    }
    Set<Disposable> set;
    synchronized (this) {
      if (disposed) {
        return;
      }
      disposed = true;
      set = disposables;
      disposables = null;
    }

    disposeAll(set);
  }
}
