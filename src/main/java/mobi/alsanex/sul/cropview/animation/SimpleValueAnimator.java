/*
 * Minimal animator contract: start with a duration, cancel, ask whether it has started, and
 * register listeners.
 */
package mobi.alsanex.sul.cropview.animation;

public interface SimpleValueAnimator {

    public void startAnimation(long duration);

    public void cancelAnimation();

    public boolean isAnimationStarted();

    public void addAnimatorListener(SimpleValueAnimatorListener listener);
}
