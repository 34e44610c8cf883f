/*
 * Pairs a job industry id with its name, both given to the constructor and changeable later
 * through setters.
 */
package mobi.alsanex.sul.module;

public class Industry {
    public Industry(String id_ce_evaluation_jobindustry, String ce_job_industry) {
        this.id_ce_evaluation_jobindustry = id_ce_evaluation_jobindustry;
        this.ce_job_industry = ce_job_industry;
    }

    private String id_ce_evaluation_jobindustry;
    private String ce_job_industry;

    public String getId_ce_evaluation_jobindustry() {
        return id_ce_evaluation_jobindustry;
    }

    public void setId_ce_evaluation_jobindustry(String id_ce_evaluation_jobindustry) {
        this.id_ce_evaluation_jobindustry = id_ce_evaluation_jobindustry;
    }

    public String getCe_job_industry() {
        return ce_job_industry;
    }

    public void setCe_job_industry(String ce_job_industry) {
        this.ce_job_industry = ce_job_industry;
    }

    /**
     * Returns just the industry name, so any string conversion of an instance shows that name and
     * not the id.
     */
    @Override
    public String toString() {
        return ce_job_industry;
    }

}
