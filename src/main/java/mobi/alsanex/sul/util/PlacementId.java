package mobi.alsanex.sul.util;

/**
 * Parsed at run time through Long.valueOf, so it is not a compile-time constant and is read rather
 * than inlined.
 */
public interface PlacementId {
    /**
     * Please replace below "YOUR_PLACEMENT_ID" with your real Placement ID,
     * otherwise you may never get fill or got fill but never get a response.
     */
    long YOUR_PLACEMENT_ID = Long.valueOf("0");
}
