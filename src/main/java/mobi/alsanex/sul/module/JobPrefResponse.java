package mobi.alsanex.sul.module;

/**
 * Reply of api/getJobPrefStatus: status is "SUCCESS" once the user has filled in the job
 * preferences.
 */
public class JobPrefResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
