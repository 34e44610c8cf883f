// Stand-in for apptik's MultiSelectSpinner, written for this app, with only the members the app calls.
package io.apptik.widget.multiselectspinner;

import android.content.Context;
import android.util.AttributeSet;

/** The concrete multi-select spinner; all behaviour is in {@link BaseMultiSelectSpinner}. */
public class MultiSelectSpinner extends BaseMultiSelectSpinner<MultiSelectSpinner> {

    public MultiSelectSpinner(Context context) {
        super(context);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MultiSelectSpinner self() {
        return this;
    }
}
