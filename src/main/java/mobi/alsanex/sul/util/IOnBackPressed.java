/*
 * A single-method callback contract for handling a back press.
 */
package mobi.alsanex.sul.util;

public interface IOnBackPressed {
    public void onBackPressed();
}
