/*
 * Declares ten logging methods under five one-letter names, each with a tag-and-message form and a
 * form that also takes a Throwable; every one returns an int whose meaning is left to the
 * implementation.
 */
package mobi.alsanex.sul.log;

@SuppressWarnings("UnusedDeclaration")
public interface Logger {

  int v(String tag, String message);

  int v(String tag, String message, Throwable e);

  int d(String tag, String message);

  int d(String tag, String message, Throwable e);

  int w(String tag, String message);

  int w(String tag, String message, Throwable e);

  int e(String tag, String message);

  int e(String tag, String message, Throwable e);

  int i(String tag, String message);

  int i(String tag, String message, Throwable e);
}
