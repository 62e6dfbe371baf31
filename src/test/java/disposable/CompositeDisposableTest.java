/*
 * Plain JUnit tests for the CompositeDisposable in this package, built on RxJava's Disposable and
 * CompositeException types. They check that dispose reaches each member once, that a second
 * dispose does nothing, and that members added afterwards are disposed at once. They also check
 * errors: a single failure is rethrown as itself, several are combined into one
 * CompositeException, and a failing member does not stop the others being disposed.
 */
package disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

public class CompositeDisposableTest {

    /**
     * Counts dispose calls and then throws its error if one is set, so the count records the call
     * even when it fails.
     */
    static class Counting implements Disposable {
        int disposed;
        RuntimeException error;

        @Override
        public void dispose() {
            disposed++;
            if (error != null) throw error;
        }

        @Override
        public boolean isDisposed() {
            return disposed > 0;
        }
    }

    @Test
    public void disposeReachesEveryMemberOnceAndLaterAddsAreDisposedAtOnce() {
        CompositeDisposable composite = new CompositeDisposable();
        Counting a = new Counting(), b = new Counting(), late = new Counting();
        composite.add(a);
        composite.add(b);
        // An empty disposable sits among the counting members.
        composite.add(Disposables.empty());
        composite.dispose();
        // The second dispose must not reach the members again, so each count stays at 1.
        composite.dispose();
        assertEquals(1, a.disposed);
        assertEquals(1, b.disposed);
        assertTrue(composite.isDisposed());
        composite.add(late);
        // Adding to a disposed composite disposes the new member immediately instead of holding
        // it.
        assertEquals(1, late.disposed);
    }

    @Test
    public void oneFailureIsRethrownAndSeveralAreCombined() {
        CompositeDisposable one = new CompositeDisposable();
        Counting failing = new Counting();
        failing.error = new IllegalStateException("boom");
        Counting other = new Counting();
        one.add(failing);
        one.add(other);
        try {
            one.dispose();
            fail();
        } catch (IllegalStateException e) {
            // A lone failure comes back as the very same exception, not wrapped.
            assertSame(failing.error, e);
        }
        // The member after the failing one was still disposed.
        assertEquals(1, other.disposed);

        CompositeDisposable two = new CompositeDisposable();
        Counting first = new Counting(), second = new Counting();
        first.error = new IllegalStateException("first");
        second.error = new IllegalArgumentException("second");
        two.add(first);
        two.add(second);
        try {
            two.dispose();
            fail();
        } catch (CompositeException e) {
            // Two failures arrive together in one CompositeException holding both.
            assertEquals(2, e.getExceptions().size());
        }
    }
}
