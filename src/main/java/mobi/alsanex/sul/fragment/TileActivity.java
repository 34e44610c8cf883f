package mobi.alsanex.sul.fragment;

/**
 * The tile dashboard under the name Feedback_Fragment and MyJavaScriptInterface use. It is the
 * same screen as Tile_Fragment (the fragment form of Tile_Activity), so it only extends it.
 */
public class TileActivity extends Tile_Fragment {
}
