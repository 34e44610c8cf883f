/*
 * Base callback with the shared onError(Throwable) hook that the crop, load and save callbacks
 * extend.
 */
package mobi.alsanex.sul.cropview.callback;

public interface Callback {

    void onError(Throwable e);
}
