/*
 * Holds one notification record: its id, the tile ids it refers to, title and message texts,
 * status, update time, tile code and category tile. All ten values are private Strings with plain
 * accessors and no checks, so empty or null values are stored as given. toString prints every
 * field. It is not Serializable, unlike the brief models in this package, so it cannot go through
 * Java serialization as is.
 */
package mobi.alsanex.sul.module;

public class NotificationModule {

    /**
     * Ids are text, so comparing two of them needs equals rather than ==, since separately built
     * Strings with the same characters may be different objects.
     */
    private String id_content_notifcation;
    /**
     * An academic tile id and a brief category tile id can both be held at once; neither setter
     * clears or checks the other.
     */
    private String id_academic_tile;
    private String id_brief_category_tile;
    private String notifcation_title;
    /**
     * notification_message and message are separate fields; setting one leaves the other
     * unchanged.
     */
    private String notification_message;
    private String status;
    private String updated_datetime;
    private String tile_code;
    private String category_tile;
    private String message;

    public String getId_content_notifcation() {
        return id_content_notifcation;
    }

    public void setId_content_notifcation(String id_content_notifcation) {
        this.id_content_notifcation = id_content_notifcation;
    }

    public String getId_academic_tile() {
        return id_academic_tile;
    }

    public void setId_academic_tile(String id_academic_tile) {
        this.id_academic_tile = id_academic_tile;
    }

    public String getId_brief_category_tile() {
        return id_brief_category_tile;
    }

    public void setId_brief_category_tile(String id_brief_category_tile) {
        this.id_brief_category_tile = id_brief_category_tile;
    }

    public String getNotifcation_title() {
        return notifcation_title;
    }

    public void setNotifcation_title(String notifcation_title) {
        this.notifcation_title = notifcation_title;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }

    public void setUpdated_datetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }

    public String getTile_code() {
        return tile_code;
    }

    public void setTile_code(String tile_code) {
        this.tile_code = tile_code;
    }

    public String getCategory_tile() {
        return category_tile;
    }

    public void setCategory_tile(String category_tile) {
        this.category_tile = category_tile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, with null printed for any unset value.
        return "NotificationModule{" +
                "id_content_notifcation='" + id_content_notifcation + '\'' +
                ", id_academic_tile='" + id_academic_tile + '\'' +
                ", id_brief_category_tile='" + id_brief_category_tile + '\'' +
                ", notifcation_title='" + notifcation_title + '\'' +
                ", notification_message='" + notification_message + '\'' +
                ", status='" + status + '\'' +
                ", updated_datetime='" + updated_datetime + '\'' +
                ", tile_code='" + tile_code + '\'' +
                ", category_tile='" + category_tile + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
