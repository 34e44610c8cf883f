/*
 * Enumerates five swipe direction values: all, left, onlyleft, right and none.
 */
package mobi.alsanex.sul;

public enum SwipeDirection {
    all,  left,   onlyleft, right, none;
}
