/*
 * Singleton that holds one Checker. Callers reach it with getInstance().getChecker() and pass a
 * list of readings to check, which compares neighbouring pairs.
 */
package readings;

import java.util.List;

/**
 * Judges a run of distance readings towards the next turn.
 */
public class ReadingAnalyzer {
    private static ReadingAnalyzer instance;
    private final Checker checker = new Checker();

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized ReadingAnalyzer getInstance() {
        if (instance == null) instance = new ReadingAnalyzer();
        return instance;
    }

    public Checker getChecker() {
        return checker;
    }

    public static class Checker {
        /**
         * True while each reading is no larger than the one before, i.e. the rider keeps closing
         * in on the turn.
         */
        public boolean check(List<Double> readings) {
            // Starts at 1 so each reading is compared with the one before it. An empty or
            // one-element list returns true, and equal neighbours pass: 30, 30, 20 is true, but
            // 30, 35 is false.
            for (int i = 1; i < readings.size(); i++) {
                if (readings.get(i) > readings.get(i - 1)) {
                    return false;
                }
            }
            return true;
        }
    }
}
