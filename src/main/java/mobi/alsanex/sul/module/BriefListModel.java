/*
 * Serializable row for one brief in a list. It holds ids, title, code, description, schedule and
 * status strings, a question count, result status and score, category names, a template number, an
 * attachment url and flag, like and dislike counts, a list of BriefResource items and a
 * CatMapping. Two UI fields carry defaults, swipeEnable true and SwipeDirection "left", which hold
 * until a setter changes them.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.volley.CatMapping;

public class BriefListModel implements Serializable {

    /**
     * Starts true, so every new row allows swiping until setSwipeEnable(false) is called.
     */
    private boolean swipeEnable = true;
    private String id_organization;
    private String brief_title;
    private String brief_code;
    private String brief_description;
    private String datetimestamp;
    /**
     * Schedule type and override_dnd are stored as received, with no value checked or parsed here.
     */
    private String scheduled_type;
    private String override_dnd;
    private String id_brief_master;
    /**
     * is_question_attached, read_status and action_status are all strings, so any test on them is
     * a text comparison using equals.
     */
    private String is_question_attached;
    private String read_status;

    private String action_status;

    private String id_brief_category;

    private String id_brief_sub_category;

    private String id_user;
    /**
     * int, so an unset count reads as 0; BriefModel holds the same count as a String.
     */
    private int question_count;
    /**
     * Result status and score are both strings here, while BriefModel stores RESULTSCORE as an
     * int, so moving a score between the two needs a parse such as Integer.parseInt.
     */
    private String RESULTSTATUS;

    private String RESULTSCORE;
    private String brief_subcategory;
    private String brief_category;
    private String SRNO;
    /**
     * int template number, so it reads 0 when never set.
     */
    private int brief_template;
    /**
     * The url and the int flag beside it are set independently, and nothing here ties a nonzero
     * flag to a non-null url.
     */
    private String brief_attachement_url;
    private int brief_attachment_flag;
    /**
     * These accessors sit above the liked and disliked fields they use; Java's field order does
     * not affect this, and both counts default to 0.
     */
    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getDisliked() {
        return disliked;
    }

    public void setDisliked(int disliked) {
        this.disliked = disliked;
    }

    /**
     * Like and dislike counts are plain ints with no bounds check, so a negative value is stored
     * as given.
     */
    private int liked;

    private int disliked;

    public String getBrief_attachement_url() {
        return brief_attachement_url;
    }

    public void setBrief_attachement_url(String brief_attachement_url) {
        this.brief_attachement_url = brief_attachement_url;
    }

    public int getBrief_attachment_flag() {
        return brief_attachment_flag;
    }

    public void setBrief_attachment_flag(int brief_attachment_flag) {
        this.brief_attachment_flag = brief_attachment_flag;
    }

    public String getSwipeDirection() {
        return SwipeDirection;
    }

    /**
     * Accepts any string, including null; nothing restricts it to known directions.
     */
    public void setSwipeDirection(String swipeDirection) {
        SwipeDirection = swipeDirection;
    }

    /**
     * Declared after the accessors that use it, but Java runs this initializer at construction, so
     * a new row reports "left".
     */
    private String SwipeDirection = "left";

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public String getId_organization() {
        return id_organization;
    }

    public void setId_organization(String id_organization) {
        this.id_organization = id_organization;
    }

    public String getBrief_title() {
        return brief_title;
    }

    public void setBrief_title(String brief_title) {
        this.brief_title = brief_title;
    }

    public String getBrief_code() {
        return brief_code;
    }

    public void setBrief_code(String brief_code) {
        this.brief_code = brief_code;
    }

    public String getBrief_description() {
        return brief_description;
    }

    public void setBrief_description(String brief_description) {
        this.brief_description = brief_description;
    }

    public String getDatetimestamp() {
        return datetimestamp;
    }

    public void setDatetimestamp(String datetimestamp) {
        this.datetimestamp = datetimestamp;
    }

    public String getScheduled_type() {
        return scheduled_type;
    }

    public void setScheduled_type(String scheduled_type) {
        this.scheduled_type = scheduled_type;
    }

    public String getOverride_dnd() {
        return override_dnd;
    }

    public void setOverride_dnd(String override_dnd) {
        this.override_dnd = override_dnd;
    }

    public String getId_brief_master() {
        return id_brief_master;
    }

    public void setId_brief_master(String id_brief_master) {
        this.id_brief_master = id_brief_master;
    }

    public String getIs_question_attached() {
        return is_question_attached;
    }

    public void setIs_question_attached(String is_question_attached) {
        this.is_question_attached = is_question_attached;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getAction_status() {
        return action_status;
    }

    public void setAction_status(String action_status) {
        this.action_status = action_status;
    }

    public String getId_brief_category() {
        return id_brief_category;
    }

    public void setId_brief_category(String id_brief_category) {
        this.id_brief_category = id_brief_category;
    }

    public String getId_brief_sub_category() {
        return id_brief_sub_category;
    }

    public void setId_brief_sub_category(String id_brief_sub_category) {
        this.id_brief_sub_category = id_brief_sub_category;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public String getRESULTSTATUS() {
        return RESULTSTATUS;
    }

    public void setRESULTSTATUS(String RESULTSTATUS) {
        this.RESULTSTATUS = RESULTSTATUS;
    }

    public String getRESULTSCORE() {
        return RESULTSCORE;
    }

    public void setRESULTSCORE(String RESULTSCORE) {
        this.RESULTSCORE = RESULTSCORE;
    }

    public String getBrief_subcategory() {
        return brief_subcategory;
    }

    public void setBrief_subcategory(String brief_subcategory) {
        this.brief_subcategory = brief_subcategory;
    }

    public String getBrief_category() {
        return brief_category;
    }

    public void setBrief_category(String brief_category) {
        this.brief_category = brief_category;
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public int getBrief_template() {
        return brief_template;
    }

    public void setBrief_template(int brief_template) {
        this.brief_template = brief_template;
    }

    /**
     * Starts as an empty ArrayList rather than null, so a fresh object can be iterated without a
     * null check. Serializing this object also writes each BriefResource, so those elements must
     * be serializable too.
     */
    private List<BriefResource> briefResources = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to it changes this object's resources.
     */
    public List<BriefResource> getBriefResources() {
        return briefResources;
    }

    /**
     * Replaces the list reference outright, and passing null removes the empty-list default.
     */
    public void setBriefResources(List<BriefResource> briefResources) {
        this.briefResources = briefResources;
    }

    /**
     * Stays null until set. It must be serializable for this object to serialize, and toString
     * prints it through its own toString or as null.
     */
    private CatMapping cat_mapping;

    public CatMapping getCat_mapping() {
        return cat_mapping;
    }

    public void setCat_mapping(CatMapping cat_mapping) {
        this.cat_mapping = cat_mapping;
    }

    @Override
    public String toString() {
        // Builds the text in field order but leaves out the attachment url, the attachment flag,
        // liked and disliked. Numbers print unquoted, and strings print in single quotes.
        return "BriefListModel{" +
                "swipeEnable=" + swipeEnable +
                ", id_organization='" + id_organization + '\'' +
                ", brief_title='" + brief_title + '\'' +
                ", brief_code='" + brief_code + '\'' +
                ", brief_description='" + brief_description + '\'' +
                ", datetimestamp='" + datetimestamp + '\'' +
                ", scheduled_type='" + scheduled_type + '\'' +
                ", override_dnd='" + override_dnd + '\'' +
                ", id_brief_master='" + id_brief_master + '\'' +
                ", is_question_attached='" + is_question_attached + '\'' +
                ", read_status='" + read_status + '\'' +
                ", action_status='" + action_status + '\'' +
                ", id_brief_category='" + id_brief_category + '\'' +
                ", id_brief_sub_category='" + id_brief_sub_category + '\'' +
                ", id_user='" + id_user + '\'' +
                ", question_count=" + question_count +
                ", RESULTSTATUS='" + RESULTSTATUS + '\'' +
                ", RESULTSCORE='" + RESULTSCORE + '\'' +
                ", brief_subcategory='" + brief_subcategory + '\'' +
                ", brief_category='" + brief_category + '\'' +
                ", SRNO='" + SRNO + '\'' +
                ", brief_template=" + brief_template +
                ", briefResources=" + briefResources +
                ", cat_mapping=" + cat_mapping +
                ", SwipeDirection='" + SwipeDirection + '\'' +
                '}';
    }
}
