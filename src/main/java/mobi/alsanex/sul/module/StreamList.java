/*
 * Represents one stream entry by id and name. The constructor sets only those two, leaving
 * id_master, status and updated_date_time null until their setters run.
 */
package mobi.alsanex.sul.module;

public class StreamList {
    private String id_stream;
    private String stream;
    private String id_master;
    private String status;
    private String updated_date_time;

    public StreamList(String id, String stream) {
        this.id_stream = id;
        this.stream = stream;
    }

    public String getId_stream() {
        return id_stream;
    }

    public void setId_stream(String id_stream) {
        this.id_stream = id_stream;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getId_master() {
        return id_master;
    }

    public void setId_master(String id_master) {
        this.id_master = id_master;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_date_time() {
        return updated_date_time;
    }

    public void setUpdated_date_time(String updated_date_time) {
        this.updated_date_time = updated_date_time;
    }

    /**
     * Returns the stream name alone, so wherever the object is turned into text only that name
     * appears; if stream is null, the method returns null itself.
     */
    @Override
    public String toString() {
        return stream;
    }
}
