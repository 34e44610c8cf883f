/*
 * Holds one tile entry in two overlapping shapes: a record of boxed id, code, description, image,
 * position, limit and status fields with plain accessors, and a row-rendering trio of type, text
 * and image that only the constructors and their setters fill. The type value is meant to be one
 * of RIGHT_IMAGE, TWO_IMAGE or LEFT_IMAGE, though nothing here checks it. Fields suffixed 1, _1 or
 * _2 carry a second tile's values, so one object can describe a pair row. studyAbroadResponse
 * holds a list of these objects.
 */
package mobi.alsanex.sul.module;

public class OurStudyAbroad {
    /**
     * Boxed Integer ids and counters stay null until set. Unboxing a null one into an int throws
     * NullPointerException. Comparing two of them with == tests identity, which matches reliably
     * only for values from -128 to 127.
     */
    private Integer id_brief_category_tile;
    /**
     * The category id of the first tile of a pair row; id_brief_category_tile then holds the
     * partner's.
     */
    private Integer id_brief_category_tile1;
    private Integer id_organization;
    private String category_tile;
    private String tile_code;
    private String tile_description;
    private String tile_image;
    private Integer category_tile_type;
    private Integer tile_position;
    private Integer assessment_complation;
    private Integer attempt_limit;
    private String status;
    private String updated_date_time;
    /**
     * These second-tile fields are public and also have getters and setters, so code may read or
     * write them either way; both routes reach the same field.
     */
    public String image1;
    public String tile_code1;
    public String text1;
    public String category_tile_1;
    public String tile_image_1;
    public String category_tile_2;
    public String tile_image_2;

    public String getCategory_tile_1() {
        return category_tile_1;
    }

    public void setCategory_tile_1(String category_tile_1) {
        this.category_tile_1 = category_tile_1;
    }

    public String getTile_image_1() {
        return tile_image_1;
    }

    public void setTile_image_1(String tile_image_1) {
        this.tile_image_1 = tile_image_1;
    }

    public String getCategory_tile_2() {
        return category_tile_2;
    }

    public void setCategory_tile_2(String category_tile_2) {
        this.category_tile_2 = category_tile_2;
    }

    public String getTile_image_2() {
        return tile_image_2;
    }

    public void setTile_image_2(String tile_image_2) {
        this.tile_image_2 = tile_image_2;
    }

    public Integer getId_brief_category_tile() {
        return id_brief_category_tile;
    }

    public void setId_brief_category_tile(Integer id_brief_category_tile) {
        this.id_brief_category_tile = id_brief_category_tile;
    }

    public Integer getId_brief_category_tile1() {
        return id_brief_category_tile1;
    }

    public void setId_brief_category_tile1(Integer id_brief_category_tile1) {
        this.id_brief_category_tile1 = id_brief_category_tile1;
    }

    public Integer getId_organization() {
        return id_organization;
    }

    public void setId_organization(Integer id_organization) {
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

    public Integer getCategory_tile_type() {
        return category_tile_type;
    }

    public void setCategory_tile_type(Integer category_tile_type) {
        this.category_tile_type = category_tile_type;
    }

    public Integer getTile_position() {
        return tile_position;
    }

    public void setTile_position(Integer tile_position) {
        this.tile_position = tile_position;
    }

    public Integer getAssessment_complation() {
        return assessment_complation;
    }

    public void setAssessment_complation(Integer assessment_complation) {
        this.assessment_complation = assessment_complation;
    }

    public Integer getAttempt_limit() {
        return attempt_limit;
    }

    public void setAttempt_limit(Integer attempt_limit) {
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
     * Allowed codes for type. They are plain ints, so a value outside 0 to 2 passed to a
     * constructor or to setType is stored without complaint.
     */
    public static final int RIGHT_IMAGE = 0;
    public static final int TWO_IMAGE = 1;
    public static final int LEFT_IMAGE = 2;
    /**
     * type, text and image are public, so the values the constructors set can be overwritten
     * directly as well as through setType, setText and setImage.
     */
    public int type;
    public String text;
    public String image;
    /**
     * Builds a row with type, text and image set, and leaves the record and paired-tile fields
     * null. Declaring constructors removes Java's implicit no-argument constructor, so every new
     * instance must come through one of these two.
     */
    public OurStudyAbroad(int viewType, String ourStudyabroad, String img) {
        this.type = viewType;
        this.text = ourStudyabroad;
        this.image = img;
    }
    /**
     * Same as the three-argument constructor but leaves image null, so getImage returns null until
     * setImage is called.
     */
    public OurStudyAbroad(int viewType, String ourStudyabroad) {
        this.type = viewType;
        this.text = ourStudyabroad;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getTile_code1() {
        return tile_code1;
    }

    public void setTile_code1(String tile_code1) {
        this.tile_code1 = tile_code1;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }


    /**
     * Reports only type, text, tile_code and image. Ids, organization, status and every
     * paired-tile field are left out, so its output cannot tell apart two tiles that differ only
     * in those.
     */
    @Override
    public String toString() {
        return "OurStudyAbroad{" +
                "type=" + type +
                ", text='" + text + '\'' +
                ", text='" + tile_code + '\'' +
                ", image=" + image +
                '}';
    }
}
