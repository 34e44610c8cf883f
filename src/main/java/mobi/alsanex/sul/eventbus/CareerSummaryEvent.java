/*
 * Mutable holder for a career's code, title, image, job id, attempt number and points, filled
 * through constructors or setters and read back through plain getters. Unlike
 * CarrerEvaluationEvent, it cannot be written to a Parcel.
 */
package mobi.alsanex.sul.eventbus;

public class CareerSummaryEvent {

    String careerCode;
    String careerTitle;
    String careerImage;
    String jobId;
    String attemptNo;
    String points;

    /**
     * Leaves attemptNo and points null.
     */
    public CareerSummaryEvent(String careerCode, String careerTitle, String careerImage, String jobId) {
        this.careerCode = careerCode;
        this.careerTitle = careerTitle;
        this.careerImage = careerImage;
        this.jobId = jobId;
    }

    /**
     * Sets all six fields in the same order as they are declared.
     */
    public CareerSummaryEvent(String careerCode, String careerTitle, String careerImage, String jobId, String attemptNo, String points) {
        this.careerCode = careerCode;
        this.careerTitle = careerTitle;
        this.careerImage = careerImage;
        this.jobId = jobId;
        this.attemptNo = attemptNo;
        this.points = points;
    }

    /**
     * Sets only the career code; every other field stays null.
     */
    public CareerSummaryEvent(String careerCode) {
        this.careerCode = careerCode;
    }

    /**
     * All fields stay null until the setters are called.
     */
    public CareerSummaryEvent() {
    }

    public String getCareerCode() {
        return careerCode;
    }

    public void setCareerCode(String careerCode) {
        this.careerCode = careerCode;
    }

    public String getCareerTitle() {
        return careerTitle;
    }

    public void setCareerTitle(String careerTitle) {
        this.careerTitle = careerTitle;
    }

    public String getCareerImage() {
        return careerImage;
    }

    public void setCareerImage(String careerImage) {
        this.careerImage = careerImage;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getAttemptNo() {
        return attemptNo;
    }

    public void setAttemptNo(String attemptNo) {
        this.attemptNo = attemptNo;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
