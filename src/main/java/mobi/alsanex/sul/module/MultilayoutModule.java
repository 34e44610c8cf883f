/*
 * Holds one category tile's data together with an int type that chooses between two layouts,
 * ONELAYOUT (0) and TWOLAYOUT (1). The constructor fills all thirteen values at once; both the
 * setters and the public fields allow later changes. Every tile value apart from type is a String,
 * including position, attempt limit and completion, so numeric use needs parsing.
 */
package mobi.alsanex.sul.module;

public class MultilayoutModule {

    /**
     * Only these two type values are named; nothing in this class rejects other ints, so code that
     * switches on type should handle an unexpected value.
     */
    public static final int ONELAYOUT=0;
    public static final int TWOLAYOUT=1;

    /**
     * Public, like the other fields, so it can be assigned directly without setType; both routes
     * change the same value.
     */
    public int type;

    public String id_brief_category_tile;

    /**
     * Arguments are taken by position and all but the first are Strings, so swapping two of them
     * compiles without error and stores values under the wrong names; passing status and
     * updated_date_time in reverse order makes getStatus return the time. With TWOLAYOUT as the
     * first argument, getType later returns 1.
     */
    public MultilayoutModule(int type,String id_brief_category_tile, String id_organization, String category_tile, String tile_code, String tile_description, String tile_image, String category_tile_type, String tile_position, String assessment_complation, String attempt_limit, String status, String updated_date_time) {
        this.type=type;
        this.id_brief_category_tile = id_brief_category_tile;
        this.id_organization = id_organization;
        this.category_tile = category_tile;
        this.tile_code = tile_code;
        this.tile_description = tile_description;
        this.tile_image = tile_image;
        this.category_tile_type = category_tile_type;
        this.tile_position = tile_position;
        this.assessment_complation = assessment_complation;
        this.attempt_limit = attempt_limit;
        this.status = status;
        this.updated_date_time = updated_date_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String id_organization;
    public String category_tile;
    public String tile_code;
    public String tile_description;
    public String tile_image;
    public String category_tile_type;
    /**
     * Held as text, so ordering tiles by it without parsing is lexical: position "10" sorts before
     * "9".
     */
    public String tile_position;
    public String assessment_complation;
    /**
     * A limit such as "3" must be parsed, for example with Integer.parseInt, before comparing it
     * to a count; a non-numeric or null value makes parseInt throw NumberFormatException.
     */
    public String attempt_limit;
    public String status;
    public String updated_date_time;

    @Override
    public String toString() {
        // Prints type as a bare number followed by each String field in quotes, with null where a
        // field is unset.
        return "MultilayoutModule{" +
                "type=" + type +
                ", id_brief_category_tile='" + id_brief_category_tile + '\'' +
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
