/*
 * Two callbacks, onBookSlotClick and onViewMoreClick, each receiving one int argument.
 */
package mobi.alsanex.sul.communicator;

public interface HigherItemClickListener {

    public void onBookSlotClick(int i);
    public void onViewMoreClick(int i);
}
