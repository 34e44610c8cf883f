/*
 * Holds a foundation's id and name, set through the constructor, plus status and update time that
 * stay null until their setters run.
 */
package mobi.alsanex.sul.module;

public class FoundationList {

    private String status;
    private String updated_date_time;

    public FoundationList(String id_foundation, String foundation) {
        this.id_foundation = id_foundation;
        this.foundation = foundation;
    }

    private String id_foundation;
    private String foundation;

    public String getId_foundation() {
        return id_foundation;
    }

    public void setId_foundation(String id_foundation) {
        this.id_foundation = id_foundation;
    }

    public String getUpdated_date_time() {
        return updated_date_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFoundation() {
        return foundation;
    }

    public void setFoundation(String foundation) {
        this.foundation = foundation;
    }

    public void setUpdated_date_time(String updated_date_time) {
        this.updated_date_time = updated_date_time;
    }

    /**
     * Returns only the name, so string conversion shows just foundation; it returns null if
     * foundation was given as null.
     */
    @Override
    public String toString() {
        return foundation;
    }

}
