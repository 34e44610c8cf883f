package mobi.alsanex.sul.module;

/**
 * A job category of GetJobCategoryList. The id is text here (ApplyJobs holds the same category
 * with an Integer id). toString returns the category name, which the multi-select spinner shows.
 */
public class Category {
    private String id_job_category;
    private String job_category;

    public Category() {
    }

    public Category(String id_job_category, String job_category) {
        this.id_job_category = id_job_category;
        this.job_category = job_category;
    }

    public String getId_job_category() {
        return id_job_category;
    }

    public void setId_job_category(String id_job_category) {
        this.id_job_category = id_job_category;
    }

    public String getJob_category() {
        return job_category;
    }

    public void setJob_category(String job_category) {
        this.job_category = job_category;
    }

    @Override
    public String toString() {
        return job_category;
    }
}
