/*
 * Each method passes its tag, message and optional throwable unchanged to the android.util.Log
 * call of the same level and returns that call's result, so code written against Logger logs to
 * logcat through this class.
 */
package mobi.alsanex.sul.log;

import android.util.Log;

/**
 * Logger that writes straight to android.util.Log.
 */
public class LoggerDefault implements Logger {

  /**
   * Log returns the number of bytes written, and that value is passed back as is.
   */
  @Override
  public int v(String tag, String message) {
    return Log.v(tag, message);
  }

  @Override
  public int v(String tag, String message, Throwable e) {
    return Log.v(tag, message, e);
  }

  @Override
  public int d(String tag, String message) {
    return Log.d(tag, message);
  }

  @Override
  public int d(String tag, String message, Throwable e) {
    return Log.d(tag, message, e);
  }

  @Override
  public int w(String tag, String message) {
    return Log.w(tag, message);
  }

  @Override
  public int w(String tag, String message, Throwable e) {
    return Log.w(tag, message, e);
  }

  @Override
  public int e(String tag, String message) {
    return Log.e(tag, message);
  }

  @Override
  public int e(String tag, String message, Throwable e) {
    return Log.e(tag, message, e);
  }

  @Override
  public int i(String tag, String message) {
    return Log.i(tag, message);
  }

  @Override
  public int i(String tag, String message, Throwable e) {
    return Log.i(tag, message, e);
  }
}
