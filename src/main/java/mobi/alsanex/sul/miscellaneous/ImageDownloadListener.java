/*
 * Callback that receives a whole-number progress percentage, as produced by
 * CustomProgressbarDrawable.
 */
package mobi.alsanex.sul.miscellaneous;

public interface ImageDownloadListener {
    void onUpdate(int percentage);
}
