package mobi.alsanex.sul;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.IllegalFormatConversionException;

/**
 * Android 5.0/5.1 DatePicker on some devices formats its accessibility strings with the wrong
 * argument type and throws IllegalFormatConversionException while inflating. fixDatePicker builds
 * a DatePicker over resources that retry such a format with %s; for any other view, or on other
 * versions, it returns null so normal inflation goes on.
 */
public class DatePickerFix {

    public static View fixDatePicker(View parent, String name, Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        if (!"DatePicker".equals(name) && !DatePicker.class.getName().equals(name)) {
            return null;
        }
        return new DatePicker(new FixedContext(context), attrs);
    }

    private static class FixedContext extends ContextWrapper {
        private Resources resources;

        FixedContext(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new FixedResources(base);
            }
            return resources;
        }
    }

    @SuppressWarnings("deprecation")
    private static class FixedResources extends Resources {
        FixedResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public String getString(int id, Object... formatArgs) throws NotFoundException {
            try {
                return super.getString(id, formatArgs);
            } catch (IllegalFormatConversionException e) {
                String template = super.getString(id).replaceAll("%" + e.getConversion(), "%s");
                return String.format(getConfiguration().locale, template, formatArgs);
            }
        }
    }
}
