// Stand-in for the host framework's logger (oracle.adf.share.logging.ADFLogger), on java.util.logging.
package oracle.adf.share.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class ADFLogger extends Logger {
    public static final Level WARNING = Level.WARNING;

    protected ADFLogger(String name) {
        super(name, null);
    }

    public static ADFLogger createADFLogger(Class<?> cls) {
        return createADFLogger(cls.getName());
    }

    public static synchronized ADFLogger createADFLogger(String name) {
        Logger known = LogManager.getLogManager().getLogger(name);
        if (known instanceof ADFLogger) {
            return (ADFLogger) known;
        }
        ADFLogger logger = new ADFLogger(name);
        LogManager.getLogManager().addLogger(logger);
        return logger;
    }

    /** Flushes the handlers of the root logger, where the records of all ADFLoggers end up. */
    public static void flush() {
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            handler.flush();
        }
    }

    public boolean isSevere() { return isLoggable(Level.SEVERE); }
    public boolean isWarning() { return isLoggable(Level.WARNING); }
    public boolean isInfo() { return isLoggable(Level.INFO); }
    public boolean isFine() { return isLoggable(Level.FINE); }
    public boolean isFiner() { return isLoggable(Level.FINER); }
    public boolean isFinest() { return isLoggable(Level.FINEST); }

    public void severe(String msg, Throwable t) { log(Level.SEVERE, msg, t); }
    public void severe(Throwable t) { log(Level.SEVERE, String.valueOf(t), t); }

    public void warning(String msg, Throwable t) { log(Level.WARNING, msg, t); }
    public void warning(Throwable t) { log(Level.WARNING, String.valueOf(t), t); }

    public void info(Throwable t) { log(Level.INFO, String.valueOf(t), t); }

    public void fine(String cls, String method, String msg) { logp(Level.FINE, cls, method, msg); }

    public void finest(String msg, Object[] params) { log(Level.FINEST, msg, params); }
    public void finest(Throwable t) { log(Level.FINEST, String.valueOf(t), t); }
}
