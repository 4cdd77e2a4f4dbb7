/*
 * Provides a static logging facade in which each static method forwards to FOREST, which passes
 * the call on to every LogTree in the trees array. trees starts as an empty array, so until some
 * code assigns trees, every logging call does nothing. LogTree is the abstract sink, with one
 * method per level plus two that take only a throwable.
 */
package app.logging;

import java.util.ArrayList;

public final class Logger {
    public static final LogTree[] EMPTY_TREES = new LogTree[0];
    public static final LogTree FOREST;
    /**
     * The field is volatile, so an array assigned on one thread is seen by loggers on others. Each
     * loop reads the field once and walks that array, so a replacement made during a loop takes
     * effect on the next call.
     */
    public static volatile LogTree[] trees = EMPTY_TREES;

    static {
        new ArrayList<>();
        // Dispatches every call to all installed trees
        FOREST = new LogTree() {
            @Override
            public void logVerbose(String str, Object... args) {
                // Trees are called in array order. An exception thrown by one tree ends the loop,
                // so later trees miss that message.
                for (LogTree tree : trees) {
                    tree.logVerbose(str, args);
                }
            }

            @Override
            public void logWtf(Throwable throwable) {
                for (LogTree tree : trees) {
                    tree.logWtf(throwable);
                }
            }

            @Override
            public void logDebug(String str, Object... args) {
                for (LogTree tree : trees) {
                    tree.logDebug(str, args);
                }
            }

            @Override
            public void logException(Throwable throwable) {
                for (LogTree tree : trees) {
                    tree.logException(throwable);
                }
            }

            // The throwable, message and args reach each tree unchanged, and any formatting is
            // left to the tree.
            @Override
            public void logError(Throwable throwable, String str, Object... args) {
                for (LogTree tree : trees) {
                    tree.logError(throwable, str, args);
                }
            }

            @Override
            public void logInfo(String str, Object... args) {
                for (LogTree tree : trees) {
                    tree.logInfo(str, args);
                }
            }

            @Override
            public void logWarn(String str, Object... args) {
                for (LogTree tree : trees) {
                    tree.logWarn(str, args);
                }
            }
        };
    }

    /**
     * The same args array is passed to every tree.
     */
    public static void logVerbose(String str, Object... objArr) {
        FOREST.logVerbose(str, objArr);
    }

    public static void logWtf(Throwable th) {
        FOREST.logWtf(th);
    }

    public static void logDebug(String str, Object... objArr) {
        FOREST.logDebug(str, objArr);
    }

    public static void logException(Throwable th) {
        FOREST.logException(th);
    }

    public static void logError(Throwable th, String str, Object... objArr) {
        FOREST.logError(th, str, objArr);
    }

    public static void logInfo(String str, Object... objArr) {
        FOREST.logInfo(str, objArr);
    }

    public static void logWarn(String str, Object... objArr) {
        FOREST.logWarn(str, objArr);
    }

    /**
     * Subclasses must implement all seven methods, since none has a default body.
     */
    public abstract static class LogTree {
        public LogTree() {
            new ThreadLocal<>();
        }

        public abstract void logVerbose(String message, Object... args);

        public abstract void logWtf(Throwable throwable);

        public abstract void logDebug(String message, Object... args);

        public abstract void logException(Throwable throwable);

        public abstract void logError(Throwable throwable, String message, Object... args);

        public abstract void logInfo(String message, Object... args);

        public abstract void logWarn(String message, Object... args);
    }
}
