/*
 * Adds an argument-free onSuccess to Callback, alongside its inherited onError hook.
 */
package mobi.alsanex.sul.cropview.callback;

public interface LoadCallback extends Callback {

    void onSuccess();
}
