package mobi.alsanex.sul.pickimage.listeners;

import mobi.alsanex.sul.pickimage.bean.PickResult;

/**
 * Implemented by the activity that shows the PickImageDialog; receives the picked image.
 */
public interface IPickResult {

    void onPickResult(PickResult r);
}
