/*
 * Plain holder for one job category entry, with a numeric id, a category label and an image
 * string. Each value is read and written through its own getter and setter, and nothing is
 * checked.
 */
package mobi.alsanex.sul.module;

public class ApplyJobs {

    private Integer id_job_category;

    private String job_category;

    private String tile_image;

    public Integer getId_job_category() {
        return id_job_category;
    }

    public void setId_job_category(Integer id_job_category) {
        this.id_job_category = id_job_category;
    }

    public String getJob_category() {
        return job_category;
    }

    public void setJob_category(String job_category) {
        this.job_category = job_category;
    }

    public String getTile_image() {
        return tile_image;
    }

    public void setTile_image(String tile_image) {
        this.tile_image = tile_image;
    }
}
