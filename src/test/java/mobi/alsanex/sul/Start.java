/*
 * Launches the app as a launcher would: finds the activity the manifest declares for a
 * MAIN/LAUNCHER intent in the app's own package, builds it with Robolectric through setup and
 * visible, prints each text Screen.texts finds in its window, and saves a picture with Screen.png.
 * No assertion is made; the run fails only if a step throws.
 */
package mobi.alsanex.sul;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;

/**
 * The README's start command (mvn -B test -Dtest=Start): starts the manifest's launcher activity
 * against the backend stand-in, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match; queryIntentActivities returns an empty list when nothing matches,
        // so get(0) throws if no launcher activity is declared.
        Class<? extends Activity> launcherClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window so the decor view has content to list and to draw.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().visible().get();
        Screen.await(() -> true);
        System.out.println("Screen of " + launcherClass.getSimpleName() + ":");
        for (String text : Screen.texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
        Screen.png(activity, "target/screen.png");
        System.out.println("Picture: target/screen.png");
    }
}
