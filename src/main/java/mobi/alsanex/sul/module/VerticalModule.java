/*
 * Holds a tile record with the same field names as the record part of OurStudyAbroad, but every
 * value here is a String, ids and numeric counters included. Converting between the two classes
 * therefore means parsing or formatting each numeric field. Accessors are plain reads and writes
 * over the twelve fields, and toString renders all of them. There is no constructor, so instances
 * start with every field null.
 */
package mobi.alsanex.sul.module;

public class VerticalModule {
    /**
     * Ids and numeric-looking values are Strings in this class, so arithmetic or numeric
     * comparison needs Integer.parseInt, which throws NumberFormatException on null, empty or
     * non-numeric text.
     */
    private String id_brief_category_tile;
    private String id_organization;
    private String category_tile;
    private String tile_code;
    private String tile_description;
    private String tile_image;
    private String category_tile_type;
    /**
     * As text, positions compare lexically: with String.compareTo "10" sorts before "9", so
     * convert them to numbers before ordering tiles by position.
     */
    private String tile_position;
    private String assessment_complation;
    private String attempt_limit;
    private String status;
    private String updated_date_time;

    public String getId_brief_category_tile() {
        return id_brief_category_tile;
    }

    public void setId_brief_category_tile(String id_brief_category_tile) {
        this.id_brief_category_tile = id_brief_category_tile;
    }

    public String getId_organization() {
        return id_organization;
    }

    public void setId_organization(String id_organization) {
        this.id_organization = id_organization;
    }

    public String getCategory_tile() {
        return category_tile;
    }

    public void setCategory_tile(String category_tile) {
        this.category_tile = category_tile;
    }

    public String getTile_code() {
        return tile_code;
    }

    public void setTile_code(String tile_code) {
        this.tile_code = tile_code;
    }

    public String getTile_description() {
        return tile_description;
    }

    public void setTile_description(String tile_description) {
        this.tile_description = tile_description;
    }

    public String getTile_image() {
        return tile_image;
    }

    public void setTile_image(String tile_image) {
        this.tile_image = tile_image;
    }

    public String getCategory_tile_type() {
        return category_tile_type;
    }

    public void setCategory_tile_type(String category_tile_type) {
        this.category_tile_type = category_tile_type;
    }

    public String getTile_position() {
        return tile_position;
    }

    public void setTile_position(String tile_position) {
        this.tile_position = tile_position;
    }

    public String getAssessment_complation() {
        return assessment_complation;
    }

    public void setAssessment_complation(String assessment_complation) {
        this.assessment_complation = assessment_complation;
    }

    public String getAttempt_limit() {
        return attempt_limit;
    }

    public void setAttempt_limit(String attempt_limit) {
        this.attempt_limit = attempt_limit;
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
     * Quotes every value, so an unset field prints as 'null' and an empty one as '', which keeps
     * the two distinguishable. The order follows the field declarations.
     */
    @Override
    public String toString() {
        return "VerticalModule{" +
                "id_brief_category_tile='" + id_brief_category_tile + '\'' +
                ", id_organization='" + id_organization + '\'' +
                ", category_tile='" + category_tile + '\'' +
                ", tile_code='" + tile_code + '\'' +
                ", tile_description='" + tile_description + '\'' +
                ", tile_image='" + tile_image + '\'' +
                ", category_tile_type='" + category_tile_type + '\'' +
                ", tile_position='" + tile_position + '\'' +
                ", assessment_complation='" + assessment_complation + '\'' +
                ", attempt_limit='" + attempt_limit + '\'' +
                ", status='" + status + '\'' +
                ", updated_date_time='" + updated_date_time + '\'' +
                '}';
    }
}
