package kd.bos.logging;

/** Stand-in for the platform's log: errors go to stderr, the other levels are dropped. */
public class Log {

    public void error(Throwable t) {
        System.err.println(t);
    }

    public void info(String message) {
    }

    public void debug(String message) {
    }
}
