package mobi.alsanex.sul;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compiled resources carry the ids of the committed R classes. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void committedIdsNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // anim and attr are the two types the build exchanges around aapt
        assertEquals("anim/fade_in", res.getResourceTypeName(R.anim.fade_in) + "/" + res.getResourceEntryName(R.anim.fade_in));
        assertEquals("attr/cardBackgroundColor", res.getResourceTypeName(androidx.cardview.R.attr.cardBackgroundColor)
                + "/" + res.getResourceEntryName(androidx.cardview.R.attr.cardBackgroundColor));
        assertEquals("AppTheme.NoActionBar", res.getResourceEntryName(R.style.AppTheme_NoActionBar));
        assertEquals("CardView", res.getResourceEntryName(androidx.cardview.R.style.CardView));
        assertEquals(11, res.getIntArray(R.array.active).length);

        // a theme's items reach the library attributes through their generated R ids
        context.setTheme(R.style.AppTheme);
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
        a.recycle();
    }
}
