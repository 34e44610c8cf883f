/*
 * Pairs a status string with a list of ApplyJobs entries. Both start null, and the getter returns
 * the stored list itself, so callers share it.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class ApplyJobsResponse {
    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    private ArrayList<ApplyJobs> Tile;

    public ArrayList<ApplyJobs> getTile() {
        return Tile;
    }

    public void setTile(ArrayList<ApplyJobs> Tile) {
        this.Tile = Tile;
    }
}
