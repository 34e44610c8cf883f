// Stand-in for MDToast, written for this app, with only the members the app calls.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/** A Toast whose view is a TextView on a background colour chosen by the toast type. */
public class MDToast extends Toast {

    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;

    public MDToast(Context context) {
        super(context);
    }

    /**
     * The library's toast shows a type icon beside the message. This stub shows only the text, on
     * a rounded background whose colour comes from the type.
     */
    public static MDToast makeText(Context context, String message, int duration, int type) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(colorFor(type));
        background.setCornerRadius(6 * density);
        text.setBackground(background);

        MDToast toast = new MDToast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }

    private static int colorFor(int type) {
        switch (type) {
            case TYPE_SUCCESS:
                return Color.rgb(0x38, 0x8E, 0x3C);
            case TYPE_WARNING:
                return Color.rgb(0xF5, 0x7C, 0x00);
            case TYPE_ERROR:
                return Color.rgb(0xD3, 0x2F, 0x2F);
            default:
                return Color.rgb(0x19, 0x76, 0xD2);
        }
    }
}
