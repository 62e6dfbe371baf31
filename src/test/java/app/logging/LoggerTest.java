/*
 * JUnit test that installs recording trees in Logger's static trees array. It checks that one call
 * reaches every tree with the tag set for the thread.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoggerTest {

    static class Recording extends Logger.Tree {
        final List<String> lines = new ArrayList<>();

        private void add(String level, String msg) {
            lines.add(tag.get() + " " + level + " " + msg);
        }

        @Override public void verbose(String msg, Object... objects) { add("V", msg); }
        @Override public void debug(String msg, Object... objects) { add("D", msg); }
        @Override public void logError(Throwable throwable) { add("E", throwable.getMessage()); }
        @Override public void warn(String msg, Object... objects) { add("W", msg); }
        @Override public void info(String msg, Object... objects) { add("I", msg); }
    }

    @After
    public void tearDown() {
        // trees is static, so each test resets it to empty; otherwise recorders would carry over
        // into the next test.
        Logger.trees = new Logger.Tree[0];
    }

    @Test
    public void callsReachEveryInstalledTreeWithTheThreadTag() {
        // Logged while no tree is installed, so it appears in neither list. The expected lists
        // begin with the info line.
        Logger.verbose("before any tree");
        Recording one = new Recording(), two = new Recording();
        Logger.trees = new Logger.Tree[]{one, two};
        // The tag covers both calls that follow, so the error line is also tagged Route.
        Logger.tag("Route").info("recalculated");
        Logger.logError(new IllegalStateException("no route"));
        assertEquals(List.of("Route I recalculated", "Route E no route"), one.lines);
        assertEquals(one.lines, two.lines);
    }
}
