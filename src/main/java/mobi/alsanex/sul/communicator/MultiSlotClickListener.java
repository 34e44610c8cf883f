/*
 * Single callback, onItemClick, receiving two int arguments named script and slot.
 */
package mobi.alsanex.sul.communicator;

public interface MultiSlotClickListener {

    void onItemClick(int script,int slot);
}
