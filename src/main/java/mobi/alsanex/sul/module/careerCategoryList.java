/*
 * Describes one career-evaluation entry: its master id, title, code, tile id, description, image
 * and token. It also holds counts, ordering, timing, assessment type, points, a flag and the last
 * attempt number. careerDetail keeps a list of these under CECategory. Every numeric field is a
 * boxed Integer and the flag a boxed Boolean, so each can be null when unset; accessors are plain
 * reads and writes.
 */
package mobi.alsanex.sul.module;

public class careerCategoryList {
    /**
     * Compare these Integer ids with equals, not ==. == compares object identity, which the
     * Integer cache makes match reliably only for values from -128 to 127, so larger ids can
     * compare unequal even when the numbers are the same.
     */
    private Integer id_ce_career_evaluation_master;
    private String career_evaluation_title;
    private String career_evaluation_code;
    private Integer id_ce_evaluation_tile;
    private String ce_description;
    private Integer validation_period;
    private Integer ordering_sequence_number;
    private Integer no_of_question;
    /**
     * is_time_enforced is an Integer rather than a Boolean, so a test on it must compare against a
     * number, and unboxing a null value in that test throws NullPointerException.
     */
    private Integer is_time_enforced;
    private Integer time_enforced;
    private Integer ce_assessment_type;
    private Integer job_points_for_ra;
    /**
     * Object-typed, so the token must be cast to its runtime type before use.
     */
    private Object CEToken;
    private String ce_image;
    /**
     * A Boolean that may be null. Writing if (getcFlag()) unboxes it and throws
     * NullPointerException when it is unset, while Boolean.TRUE.equals(getcFlag()) tolerates null.
     */
    private Boolean cFlag;
    /**
     * A plain stored value like the rest; nothing in this class increments it.
     */
    private Integer last_attempt_number;

    public Integer getLast_attempt_number() {
        return last_attempt_number;
    }

    public void setLast_attempt_number(Integer last_attempt_number) {
        this.last_attempt_number = last_attempt_number;
    }

    public Integer getId_ce_career_evaluation_master() {
        return id_ce_career_evaluation_master;
    }

    public void setId_ce_career_evaluation_master(Integer id_ce_career_evaluation_master) {
        this.id_ce_career_evaluation_master = id_ce_career_evaluation_master;
    }

    public String getCareer_evaluation_title() {
        return career_evaluation_title;
    }

    public void setCareer_evaluation_title(String career_evaluation_title) {
        this.career_evaluation_title = career_evaluation_title;
    }

    public String getCareer_evaluation_code() {
        return career_evaluation_code;
    }

    public void setCareer_evaluation_code(String career_evaluation_code) {
        this.career_evaluation_code = career_evaluation_code;
    }

    public Integer getId_ce_evaluation_tile() {
        return id_ce_evaluation_tile;
    }

    public void setId_ce_evaluation_tile(Integer id_ce_evaluation_tile) {
        this.id_ce_evaluation_tile = id_ce_evaluation_tile;
    }

    public String getCe_description() {
        return ce_description;
    }

    public void setCe_description(String ce_description) {
        this.ce_description = ce_description;
    }

    public Integer getValidation_period() {
        return validation_period;
    }

    public void setValidation_period(Integer validation_period) {
        this.validation_period = validation_period;
    }

    public Integer getOrdering_sequence_number() {
        return ordering_sequence_number;
    }

    public void setOrdering_sequence_number(Integer ordering_sequence_number) {
        this.ordering_sequence_number = ordering_sequence_number;
    }

    public Integer getNo_of_question() {
        return no_of_question;
    }

    public void setNo_of_question(Integer no_of_question) {
        this.no_of_question = no_of_question;
    }

    public Integer getIs_time_enforced() {
        return is_time_enforced;
    }

    public void setIs_time_enforced(Integer is_time_enforced) {
        this.is_time_enforced = is_time_enforced;
    }

    public Integer getTime_enforced() {
        return time_enforced;
    }

    public void setTime_enforced(Integer time_enforced) {
        this.time_enforced = time_enforced;
    }

    public Integer getCe_assessment_type() {
        return ce_assessment_type;
    }

    public void setCe_assessment_type(Integer ce_assessment_type) {
        this.ce_assessment_type = ce_assessment_type;
    }

    public Integer getJob_points_for_ra() {
        return job_points_for_ra;
    }

    public void setJob_points_for_ra(Integer job_points_for_ra) {
        this.job_points_for_ra = job_points_for_ra;
    }

    public Object getCEToken() {
        return CEToken;
    }

    public void setCEToken(Object CEToken) {
        this.CEToken = CEToken;
    }

    public String getCe_image() {
        return ce_image;
    }

    public void setCe_image(String ce_image) {
        this.ce_image = ce_image;
    }

    public Boolean getcFlag() {
        return cFlag;
    }

    public void setcFlag(Boolean cFlag) {
        this.cFlag = cFlag;
    }
}
