/*
 * Collects view and transition-name pairs for an activity transition. The window's status-bar and
 * navigation-bar backgrounds come first, followed by the caller's pairs. Any bar view that is not
 * found is skipped.
 */
package mobi.alsanex.sul.util;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionHelper {

    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, @Nullable Pair... otherParticipants) {
        // avoid system UI glitches by including the status and navigation bar backgrounds
        View decor = activity.getWindow().getDecorView();
        // Stays null when includeStatusBar is false, and that null is then skipped when the list
        // is filled.
        View statusBar = null;
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        // Create pair of transition participants.
        List<Pair> transitionParticipants = new ArrayList<>(3);
        // only add transition participants if there's at least one none-null element
        addNonNullViewToTransitionParticipants(statusBar, transitionParticipants);
        addNonNullViewToTransitionParticipants(navBar, transitionParticipants);
        // Covers both a null varargs array and a lone null element, as from passing (Pair) null;
        // nulls inside a longer array are kept.
        if (otherParticipants != null && !(otherParticipants.length == 1 && otherParticipants[0] == null)) {
            transitionParticipants.addAll(Arrays.asList(otherParticipants));
        }
        return (Pair<View, String>[]) transitionParticipants.toArray(new Pair[transitionParticipants.size()]);
    }

    @SuppressWarnings("unchecked")
    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> transitionParticipants) {
        if (view == null) {
            return;
        }
        // The name is read from the view at call time and is null if none was set.
        transitionParticipants.add(new Pair<>(view, view.getTransitionName()));
    }
}
