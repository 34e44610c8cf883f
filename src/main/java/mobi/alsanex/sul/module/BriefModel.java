/*
 * Serializable summary of one brief together with its questions. It has the same id, title,
 * schedule, status, category and serial-number strings as BriefListModel, plus a list of
 * BriefDetailsModel entries. Unlike BriefListModel, it keeps question_count as a String and
 * RESULTSCORE as an int, and it has no description, swipe, attachment or resource fields.
 * briefDetailsModels is public, so it can be read or replaced directly as well as through its
 * accessors.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BriefModel implements Serializable {

    /**
     * Every id is a String, even ids that look numeric, so equality checks must use equals rather
     * than ==.
     */
    private String id_organization;
    private String brief_title;
    private String brief_code;
    private String datetimestamp;
    private String scheduled_type;
    /**
     * override_dnd and scheduled_type are stored as received, and no set of allowed values is
     * enforced.
     */
    private String override_dnd;
    private String id_brief_master;
    private String is_question_attached;
    private String read_status;
    private String action_status;
    private String id_brief_category;
    private String id_brief_sub_category;
    private String id_user;
    /**
     * String here, while BriefListModel uses int; converting with Integer.parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private String question_count;
    private String RESULTSTATUS;
    /**
     * int, so an unset score reads 0, which cannot be told apart from a real score of zero.
     */
    private int RESULTSCORE;
    private String brief_subcategory;
    private String brief_category;
    private String SRNO;


    /**
     * Public and set to an empty list at construction. The default ArrayList and its
     * BriefDetailsModel elements are both Serializable, so a brief serializes with its questions.
     * setBriefDetailsModels can replace the list with null, and iterating it after that throws.
     */
    public List<BriefDetailsModel> briefDetailsModels = new ArrayList<>();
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

    public String getQuestion_count() {
        return question_count;
    }

    /**
     * Accepts any string, with no check that it is numeric or that it matches the size of
     * briefDetailsModels.
     */
    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public String getRESULTSTATUS() {
        return RESULTSTATUS;
    }

    public void setRESULTSTATUS(String RESULTSTATUS) {
        this.RESULTSTATUS = RESULTSTATUS;
    }

    /**
     * Returns 0 for a brief whose score was never set.
     */
    public int getRESULTSCORE() {
        return RESULTSCORE;
    }

    public void setRESULTSCORE(int RESULTSCORE) {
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<BriefDetailsModel> getBriefDetailsModels() {
        return briefDetailsModels;
    }

    /**
     * Stores the given reference without copying, so the caller and this object then share one
     * list.
     */
    public void setBriefDetailsModels(List<BriefDetailsModel> briefDetailsModels) {
        this.briefDetailsModels = briefDetailsModels;
    }


    @Override
    public String toString() {
        // Wraps RESULTSCORE in single quotes even though it is an int, for example
        // RESULTSCORE='0'. It prints briefDetailsModels through each element's own toString.
        return "BriefModel{" +
                "id_organization='" + id_organization + '\'' +
                ", brief_title='" + brief_title + '\'' +
                ", brief_code='" + brief_code + '\'' +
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
                ", question_count='" + question_count + '\'' +
                ", RESULTSTATUS='" + RESULTSTATUS + '\'' +
                ", RESULTSCORE='" + RESULTSCORE + '\'' +
                ", brief_subcategory='" + brief_subcategory + '\'' +
                ", brief_category='" + brief_category + '\'' +
                ", SRNO='" + SRNO + '\'' +
                ", briefDetailsModels=" + briefDetailsModels +
                '}';
    }
}
