package mobi.alsanex.sul;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.Iterator;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.testsupport.SignedIn;

/** The way to the academy's screens, shared by the Brief*Test classes. */
final class BriefScreens {
    static final String USER = "asha.rao@mail.example";

    private BriefScreens() {
    }

    /** The signed-in user's home screen, with none of their briefs read, answered or liked yet. */
    static MainActivity home() {
        Backend.start();
        JsonObject user = SignedIn.as(USER);
        String uid = user.get("id").getAsString();
        Backend.edit(doc -> {
            for (String table : new String[]{"brief_reads", "brief_results", "brief_feedback"}) {
                JsonArray rows = doc.getAsJsonArray(table);
                for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("UID").getAsString().equals(uid)) it.remove();
                }
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.await(() -> current(main) != null);
        return main;
    }

    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
    }

    /** Home → Improve Skills → the academic tile at this grid position. */
    static void openAcademy(MainActivity main, int position) {
        main.findViewById(R.id.flImproveSkill).performClick();
        tap(main, R.id.baseverticalview, position, R.id.imageview1);
    }

    /** The academic tile's dashboard → the brief category tile at this grid position. */
    static void openCategory(MainActivity main, int position) {
        tap(main, R.id.verticalview, position, R.id.imageviews);
    }

    /** Waits for the list, lays it out and taps the image of one of its rows. */
    static void tap(MainActivity main, int listId, int position, int imageId) {
        Screen.await(() -> {
            RecyclerView list = main.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position;
        });
        RecyclerView list = main.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(imageId).performClick();
        Screen.await(() -> true);
    }

    /** Whether an upward drag on the vertical brief pager (to the next brief) gets through. */
    static boolean canSwipeToNext(CustomViewPager pager) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0);
        MotionEvent cancel = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, 500, 900, 0);
        pager.onTouchEvent(down);
        boolean moved = pager.onTouchEvent(move);
        pager.onTouchEvent(cancel);
        return moved;
    }

    /** The rows of a stand-in table that belong to the signed-in user. */
    static JsonArray rowsOf(String table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Backend.store().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("UID").getAsString().equals("101")) out.add(e);
        }
        return out;
    }
}
