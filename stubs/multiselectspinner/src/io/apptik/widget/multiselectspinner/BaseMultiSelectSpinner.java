// Stand-in for apptik's BaseMultiSelectSpinner, written for this app, with only the members the app calls.
package io.apptik.widget.multiselectspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner that picks several items. A click opens a dialog of checkboxes over the list adapter's
 * items. The spinner itself shows a single line: the checked labels joined by ", ", or the
 * all-checked / all-unchecked text. getSelectedItem().toString() returns that line.
 *
 * @param <T> the concrete spinner type, returned by the chainable setters
 */
public abstract class BaseMultiSelectSpinner<T extends BaseMultiSelectSpinner<T>> extends Spinner {

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    private static final String SEPARATOR = ", ";

    private ListAdapter listAdapter;
    private boolean[] selected = new boolean[0];
    private MultiSpinnerListener listener;
    private String allCheckedText;
    private String allUncheckedText = "";
    private int spinnerItemLayout = android.R.layout.simple_spinner_item;
    private int maxSelectedItems;

    public BaseMultiSelectSpinner(Context context) {
        this(context, null);
    }

    public BaseMultiSelectSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.spinnerStyle);
    }

    public BaseMultiSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        // Dialog mode: the built-in dropdown never opens, performClick shows our own dialog.
        super(context, attrs, defStyleAttr, MODE_DIALOG);
        refreshText();
    }

    protected abstract T self();

    public T setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        selected = new boolean[adapter == null ? 0 : adapter.getCount()];
        refreshText();
        return self();
    }

    public T setListener(MultiSpinnerListener listener) {
        this.listener = listener;
        return self();
    }

    /** Text shown when every item is checked. Unset, the joined labels are shown instead. */
    public T setAllCheckedText(String text) {
        allCheckedText = text;
        refreshText();
        return self();
    }

    public T setAllUncheckedText(String text) {
        allUncheckedText = text;
        refreshText();
        return self();
    }

    /** Layout of the single line the spinner shows; its root must be a TextView. */
    public T setSpinnerItemLayout(int layoutId) {
        spinnerItemLayout = layoutId;
        refreshText();
        return self();
    }

    /** At most this many items can be ticked in the dialog; 0 means no limit. */
    public T setMaxSelectedItems(int max) {
        maxSelectedItems = max;
        return self();
    }

    /** Ticks or unticks item i without the dialog. Out-of-range positions are ignored. */
    public T selectItem(int item, boolean value) {
        if (item >= 0 && item < selected.length) {
            selected[item] = value;
            refreshText();
        }
        return self();
    }

    public boolean[] getSelected() {
        return selected.clone();
    }

    @Override
    public boolean performClick() {
        if (listAdapter == null || selected.length == 0) {
            return false;
        }
        final int count = selected.length;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(listAdapter.getItem(i));
        }
        // The dialog edits a copy, committed when it closes by OK, back or an outside touch.
        final boolean[] pending = selected.clone();

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(labels, pending, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        pending[which] = isChecked;
                        if (isChecked && maxSelectedItems > 0 && countChecked(pending) > maxSelectedItems) {
                            pending[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            Toast.makeText(getContext(), "You can select up to " + maxSelectedItems + " items",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (pending.length == selected.length) {
                    System.arraycopy(pending, 0, selected, 0, pending.length);
                }
                refreshText();
                if (listener != null) {
                    listener.onItemsSelected(selected.clone());
                }
            }
        });
        dialog.show();
        return true;
    }

    private static int countChecked(boolean[] values) {
        int n = 0;
        for (boolean b : values) {
            if (b) {
                n++;
            }
        }
        return n;
    }

    private String buildText() {
        int checked = countChecked(selected);
        if (checked == 0) {
            return allUncheckedText == null ? "" : allUncheckedText;
        }
        if (checked == selected.length && allCheckedText != null) {
            return allCheckedText;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(String.valueOf(listAdapter.getItem(i)));
            }
        }
        return sb.toString();
    }

    /** Replaces the spinner's one-item adapter, so the selected item is the current text. */
    private void refreshText() {
        List<String> line = new ArrayList<>();
        line.add(buildText());
        super.setAdapter(new ArrayAdapter<>(getContext(), spinnerItemLayout, line));
    }
}
