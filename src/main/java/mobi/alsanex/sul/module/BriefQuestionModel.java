/*
 * Holds one question record with its category, complexity, image and status data, plus answer
 * fields for a single answer and a list of BriefAnswerModel objects for several. Every value is
 * kept as a String, including ids, complexity, dates and the correct-answer flag, so callers parse
 * or compare them as text. Being Serializable lets an instance travel through Java serialization,
 * which also needs each element of briefAnswerModels to be Serializable. Getters and setters only
 * read and write the fields, with no checks or conversions.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;
import java.util.ArrayList;

public class BriefQuestionModel implements Serializable{

    /**
     * These fields have package access, so classes in the same package can read or assign them
     * directly without going through the setters.
     */
    String question_complexity;
    String question_complexity_label;
    String id_brief_question;
    String id_organization;
    String brief_question;
    String id_brief_category;
    String id_brief_sub_category;
    String question_image;
    String question_type;
    String complexity_label;
    String expiry_date;
    String status;
    String updated_date_time;

    /**
     * These three describe a single answer held directly on the question, separate from the
     * entries in briefAnswerModels; nothing in this class keeps the two in step.
     */
    String id_brief_answer;
    String brief_answer;
    /**
     * Held as text, so any test of it is a string comparison; Boolean.parseBoolean would give true
     * only for the text "true", ignoring case.
     */
    String is_correct_answer;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getWANS() {
        return WANS;
    }

    public void setWANS(String WANS) {
        this.WANS = WANS;
    }

    /**
     * Question, Answer and WANS have their own accessors above but are left out of toString, so
     * logged output never shows them.
     */
    String Question;
    String Answer;
    String WANS;

    public ArrayList<BriefAnswerModel> getBriefAnswerModels() {
        return briefAnswerModels;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up here too.
     */
    public void setBriefAnswerModels(ArrayList<BriefAnswerModel> briefAnswerModels) {
        this.briefAnswerModels = briefAnswerModels;
    }

    /**
     * Starts as an empty list, so a new instance can be iterated or added to before any setter
     * call; setBriefAnswerModels(null) removes that guarantee and getBriefAnswerModels then
     * returns null.
     */
    ArrayList<BriefAnswerModel> briefAnswerModels=new ArrayList<>();

    public String getQuestion_complexity() {
        return question_complexity;
    }

    public void setQuestion_complexity(String question_complexity) {
        this.question_complexity = question_complexity;
    }

    public String getQuestion_complexity_label() {
        return question_complexity_label;
    }

    public void setQuestion_complexity_label(String question_complexity_label) {
        this.question_complexity_label = question_complexity_label;
    }

    public String getId_brief_question() {
        return id_brief_question;
    }

    public void setId_brief_question(String id_brief_question) {
        this.id_brief_question = id_brief_question;
    }

    public String getId_organization() {
        return id_organization;
    }

    public void setId_organization(String id_organization) {
        this.id_organization = id_organization;
    }

    public String getBrief_question() {
        return brief_question;
    }

    public void setBrief_question(String brief_question) {
        this.brief_question = brief_question;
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

    public String getQuestion_image() {
        return question_image;
    }

    public void setQuestion_image(String question_image) {
        this.question_image = question_image;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getComplexity_label() {
        return complexity_label;
    }

    public void setComplexity_label(String complexity_label) {
        this.complexity_label = complexity_label;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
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

    public String getId_brief_answer() {
        return id_brief_answer;
    }

    public void setId_brief_answer(String id_brief_answer) {
        this.id_brief_answer = id_brief_answer;
    }

    public String getBrief_answer() {
        return brief_answer;
    }

    public void setBrief_answer(String brief_answer) {
        this.brief_answer = brief_answer;
    }

    public String getIs_correct_answer() {
        return is_correct_answer;
    }

    public void setIs_correct_answer(String is_correct_answer) {
        this.is_correct_answer = is_correct_answer;
    }

    @Override
    public String toString() {
        // Builds the text from every field except Question, Answer and WANS; the list part uses
        // ArrayList's own format, calling toString on each BriefAnswerModel, and any unset field
        // prints as null.
        return "BriefQuestionModel{" +
                "question_complexity='" + question_complexity + '\'' +
                ", question_complexity_label='" + question_complexity_label + '\'' +
                ", id_brief_question='" + id_brief_question + '\'' +
                ", id_organization='" + id_organization + '\'' +
                ", brief_question='" + brief_question + '\'' +
                ", id_brief_category='" + id_brief_category + '\'' +
                ", id_brief_sub_category='" + id_brief_sub_category + '\'' +
                ", question_image='" + question_image + '\'' +
                ", question_type='" + question_type + '\'' +
                ", complexity_label='" + complexity_label + '\'' +
                ", expiry_date='" + expiry_date + '\'' +
                ", status='" + status + '\'' +
                ", updated_date_time='" + updated_date_time + '\'' +
                ", id_brief_answer='" + id_brief_answer + '\'' +
                ", brief_answer='" + brief_answer + '\'' +
                ", is_correct_answer='" + is_correct_answer + '\'' +
                ", briefAnswerModels=" + briefAnswerModels +
                '}';
    }
}
