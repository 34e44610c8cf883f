package mobi.alsanex.sul;

/**
 * A brief card of the briefs opened from a notification (Notify_ViewParentFragment). It is the
 * academy brief card as it is: the static newInstance inherited from ChildFragment builds its
 * pages.
 */
public class Notify_ChildFragment extends ChildFragment {
}
