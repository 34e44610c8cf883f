/*
 * Two argument-free callbacks, onOption1Click and onOption2Click, for a two-option choice.
 */
package mobi.alsanex.sul.communicator;

public interface CreateCVClickListener {
    void onOption1Click();
    void onOption2Click();
}
