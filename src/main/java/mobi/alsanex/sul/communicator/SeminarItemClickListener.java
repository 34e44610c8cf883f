/*
 * Two callbacks: onInfoClick takes an int; onAttendClick takes an int and a status.
 */
package mobi.alsanex.sul.communicator;

public interface SeminarItemClickListener {
    void onInfoClick(int i );
    void onAttendClick(int i, int status);
}
