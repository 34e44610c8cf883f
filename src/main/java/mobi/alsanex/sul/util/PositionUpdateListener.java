/*
 * A callback that receives a position and returns a String.
 */
package mobi.alsanex.sul.util;

public interface PositionUpdateListener {
    String onPositionUpdate(int position);
}
