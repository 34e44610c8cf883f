/*
 * Callback interface with a single no-argument method, onAnimationEnd, returning nothing.
 */
package mobi.alsanex.sul.communicator;

public interface AnimationClickListener {

    public void onAnimationEnd();
}
