/*
 * Wraps a status string and a list of OurStudyAbroad tiles. The setters assign the capitalised
 * fields without this because the parameter names differ in case.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class studyAbroadResponse {
    private String Status;
    private ArrayList<OurStudyAbroad> Tile;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ArrayList<OurStudyAbroad> getTile() {
        return Tile;
    }

    public void setTile(ArrayList<OurStudyAbroad> tile) {
        Tile = tile;
    }
}
