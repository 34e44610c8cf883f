/*
 * Carries a career evaluation's code, title, image, job id, attempt number and points, and
 * implements Parcelable so it can travel in a Bundle. ReadMoreAssessmentDialogFragment reads it
 * back under "obj_assesment". writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package mobi.alsanex.sul.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class CarrerEvaluationEvent implements Parcelable {

    private String carrerEvaluationCode;
    private String careerTitle;
    private String careerImage;
    private String jobId;
    private String attemptNo;
    private String points;

    /**
     * Leaves attemptNo and points null; they are still written, as nulls, when parceled.
     */
    public CarrerEvaluationEvent(String carrerEvaluationCode, String careerTitle, String careerImage, String jobId) {
        this.carrerEvaluationCode = carrerEvaluationCode;
        this.careerTitle = careerTitle;
        this.careerImage = careerImage;
        this.jobId = jobId;
    }

    public CarrerEvaluationEvent(String carrerEvaluationCode, String careerTitle, String careerImage, String jobId, String attemptNo, String points) {
        this.carrerEvaluationCode = carrerEvaluationCode;
        this.careerTitle = careerTitle;
        this.careerImage = careerImage;
        this.jobId = jobId;
        this.attemptNo = attemptNo;
        this.points = points;
    }

    /**
     * Sets only the evaluation code; the other five fields stay null.
     */
    public CarrerEvaluationEvent(String carrerEvaluationCode) {
        this.carrerEvaluationCode = carrerEvaluationCode;
    }

    /**
     * Starts with all six fields null.
     */
    public CarrerEvaluationEvent() {

    }

    public String getCarrerEvaluationCode() {
        return carrerEvaluationCode;
    }

    public void setCarrerEvaluationCode(String carrerEvaluationCode) {
        this.carrerEvaluationCode = carrerEvaluationCode;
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

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Writes the six strings in a fixed order. Adding, removing or reordering a field means
     * changing the Parcel constructor the same way, or values shift into the wrong fields. Null
     * strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carrerEvaluationCode);
        dest.writeString(careerTitle);
        dest.writeString(careerImage);
        dest.writeString(jobId);
        dest.writeString(attemptNo);
        dest.writeString(points);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected CarrerEvaluationEvent(Parcel in) {
        carrerEvaluationCode = in.readString();
        careerTitle = in.readString();
        careerImage = in.readString();
        jobId = in.readString();
        attemptNo = in.readString();
        points = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the object from a Parcel,
     * for example when getParcelable is called on the fragment arguments.
     */
    public static final Creator<CarrerEvaluationEvent> CREATOR = new Creator<CarrerEvaluationEvent>() {
        @Override
        public CarrerEvaluationEvent createFromParcel(Parcel in) {
            return new CarrerEvaluationEvent(in);
        }

        @Override
        public CarrerEvaluationEvent[] newArray(int size) {
            return new CarrerEvaluationEvent[size];
        }
    };
}
