/*
 * Listener for animator start, each update carrying a float scale, and finish.
 */
package mobi.alsanex.sul.cropview.animation;

public interface SimpleValueAnimatorListener {

    public void onAnimationStarted();

    public void onAnimationUpdated(float scale);

    public void onAnimationFinished();
}
