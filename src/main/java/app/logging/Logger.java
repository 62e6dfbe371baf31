package app.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging facade that forwards every call to all installed trees.
 */
public final class Logger {

	/**
	 * A Tree where messages can be logged.
	 */
	public abstract static class Tree {
		/** A tag set per thread */
		final ThreadLocal<String> tag = new ThreadLocal<>();

		public abstract void verbose(String msg, Object... objects);
		public abstract void debug(String msg, Object... objects);
		public abstract void logError(Throwable throwable);
		public abstract void warn(String msg, Object... objects);
		public abstract void info(String msg, Object... objects);
	}

	private static final Tree[] emptyTrees = new Tree[0];
	private static final List<Tree> plantedTrees = new ArrayList<>();
	/**
	 * Volatile so a newly assigned array is seen by every thread without locking. The shared empty
	 * array makes every log call a no-op until trees are installed.
	 */
	static volatile Tree[] trees = emptyTrees;

	/**
	 * The forwarding tree is itself a Tree so that tag() can return it and the caller can chain a
	 * log call on it.
	 */
	private static final Tree forwardingTree = new Tree () {
		/**
		 * Log at level "verbose"
		 * @param msg The message to log
		 * @param objects Any format args
		 */
		@Override
		public void verbose(String msg, Object... objects) {
			// Loops over the array read once at loop start, so a tree installed mid-call only
			// receives later messages.
			for (Tree tree : trees)
				tree.verbose(msg, objects);
		}
		/**
		 * Log at level "debug"
		 * @param msg The message to log
		 * @param objects Any format args
		 */
		@Override
		public void debug(String msg, Object... objects) {
			for (Tree tree : trees)
				tree.debug(msg, objects);
		}
		/**
		 * Log an exception
		 * @param throwable The exception to log
		 */
		@Override
		public void logError(Throwable throwable) {
			for (Tree tree : trees)
				tree.logError(throwable);
		}
		/**
		 * Log at level "warning"
		 * @param msg The message to log
		 * @param objects Any format args
		 */
		@Override
		public void warn(String msg, Object... objects) {
			for (Tree tree : trees)
				tree.warn(msg, objects);
		}
		/**
		 * Log at level "info"
		 * @param msg The message to log
		 * @param objects Any format args
		 */
		@Override
		public void info(String msg, Object... objects) {
			for (Tree tree : trees)
				tree.info(msg, objects);
		}

	};

	/**
	 * Log at level "verbose"
	 * @param msg The message to log
	 * @param objects Any format args
	 */
	public static void verbose(String msg, Object... objects) {
		forwardingTree.verbose(msg, objects);
	}
	/**
	 * Log at level "debug"
	 * @param msg The message to log
	 * @param objects Any format args
	 */
	public static void debug(String msg, Object... objects) {
		forwardingTree.debug(msg, objects);
	}
	/**
	 * Log an exception
	 * @param throwable The exception to log
	 */
	public static void logError(Throwable throwable) {
		forwardingTree.logError(throwable);
	}
	/**
	 * Log at level "warning"
	 * @param msg The message to log
	 * @param objects Any format args
	 */
	public static void warn(String msg, Object... objects) {
		forwardingTree.warn(msg, objects);
	}

	/**
	 * Explicitly set the tag on the current thread for every tree
	 * @param tag A tag
	 * @return The forwarding tree
	 */
	public static Tree tag (String tag) {
		// The tag is thread-local, so it applies only to the calling thread and only to trees
		// installed at this moment.
		for (Tree tree : trees)
			tree.tag.set(tag);
		// Returning the forwarding tree allows a chained call such as tag("x").info(...).
		return forwardingTree;
	}

	/**
	 * Log at level "info"
	 * @param msg The message to log
	 * @param objects Any format args
	 */
	public static void info(String msg, Object... objects) {
		forwardingTree.info(msg, objects);
	}
}
