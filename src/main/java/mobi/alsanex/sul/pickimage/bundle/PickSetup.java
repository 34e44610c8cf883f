package mobi.alsanex.sul.pickimage.bundle;

import android.widget.LinearLayout;

import java.io.Serializable;

/**
 * Options of a PickImageDialog; travels in the dialog's arguments.
 */
public class PickSetup implements Serializable {

    // LinearLayout.HORIZONTAL (0) puts camera and gallery side by side, VERTICAL (1) stacks them.
    private int buttonOrientation = LinearLayout.VERTICAL;

    public int getButtonOrientation() {
        return buttonOrientation;
    }

    public PickSetup setButtonOrientation(int buttonOrientation) {
        this.buttonOrientation = buttonOrientation;
        return this;
    }
}
