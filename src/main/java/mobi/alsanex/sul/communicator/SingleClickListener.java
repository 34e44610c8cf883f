/*
 * Single no-argument callback method, onClick, with no return value.
 */
package mobi.alsanex.sul.communicator;

public interface SingleClickListener {
    void onClick();
}
