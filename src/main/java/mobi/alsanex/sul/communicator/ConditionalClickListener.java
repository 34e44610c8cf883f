/*
 * Callback pair, onPositiveClick and onNegativeClick, both without arguments, for two-way choices.
 */
package mobi.alsanex.sul.communicator;

public interface ConditionalClickListener {

    void onPositiveClick();
    void onNegativeClick();
}
