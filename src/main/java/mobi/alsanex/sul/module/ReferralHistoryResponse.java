package mobi.alsanex.sul.module;

/**
 * One user who signed up with the current user's referral code (api/getReferralHistory), with
 * the points credited for it. creditPoints is boxed and null when absent.
 */
public class ReferralHistoryResponse {

    private String name;

    private String mobile;

    private String date;

    private Integer creditPoints;

    private String profilePic;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }

    public Integer getCreditPoints() {
        return creditPoints;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
