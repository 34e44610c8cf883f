/*
 * Holds one process-wide Logger in a static field, starting as a LoggerDefault; setLogger swaps it
 * for every later getLogger call.
 */
package mobi.alsanex.sul.log;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public final class LogManager {

  private static Logger logger = new LoggerDefault();

  public static void setLogger(Logger logger) {
    LogManager.logger = logger;
  }

  public static Logger getLogger() {
    return logger;
  }
}
