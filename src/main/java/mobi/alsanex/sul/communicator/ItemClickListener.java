/*
 * Single callback, onItemClick, receiving one int that identifies the clicked item.
 */
package mobi.alsanex.sul.communicator;

public interface ItemClickListener {

    void onItemClick(int i);
}
