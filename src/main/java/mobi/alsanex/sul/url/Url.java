/*
 * Holds the app's endpoint addresses as public static final strings, grouped by feature. Most
 * endpoints are BASE_URL plus a path, three are BASE_URL_PROD plus a path, and the rest are full
 * literal addresses on other paths or hosts. Many values end in "?" or "=", so callers append a
 * query string or a single parameter value directly. Every field is a compile-time constant, so
 * the compiler copies its value into each class that reads it. A change to a base here therefore
 * takes effect only after those classes are recompiled.
 */
package mobi.alsanex.sul.url;

public class Url {
    /**
     * Base for the three location lookups only (GetLocation, GetCity, GetCountry); every other
     * derived constant in this class starts from BASE_URL.
     */
    public static final String BASE_URL_PROD = "https://www.learnportal.example/sulapiproduction/";
    /**
     * The trailing slash is why each appended path starts without one, e.g. BASE_URL +
     * "api/logGCM" gives ".../PortalApi2022/api/logGCM".
     */
    public static final String BASE_URL = "https://www.learnportal.example/PortalApi2022/";

    /**
     * Full literal addresses, not built from either base, so changing BASE_URL or BASE_URL_PROD
     * leaves them as they are.
     */
    public static final String AssessmentSummery="https://www.learnportal.example/careerevaluation/AssessmentSummery/";
    public static final String CeResultSummery="https://www.learnportal.example/careerevaluation/Result/";

    /*Study Abroad*/

    public static final String Study_Abroad="https://www.learnportal.example/SULJobConsoleproduction/employee/study_abroad_sep_tab?";

    /**
     * Unlike its neighbours, this value has no trailing "?", so any parameters must be added with
     * their own "?".
     */
    public static final String Fintech_job="https://www.learnportal.example/SULJobConsoleproduction/Employee/fintech_sep_pop";

    public static final String SocialEntrepreneur="https://www.learnportal.example/SULJobConsoleproduction/Employee/social_entrepreneur_sep?";

    public static final String gamification_consultant="https://www.learnportal.example/SULJobConsoleproduction/Employee/business_partner_sep?";
    /**
     * This value already carries one query parameter, so any further parameters must be joined
     * with "&" rather than "?".
     */
    public static final String getCountries="https://crm-host.example/crm/api.php?type=getCountries";


    /********************************************UNIVERSITY***************************************************/

    public static final String GetJobCategoryList = "https://www.learnportal.example/PortalApi2022/api/GetJobCategoryList";
    public static final String SKILLMUNI_FEST_JOB = "https://www.learnportal.example/SULJobConsoleproduction/employee/jobsdashboard_SMF?";
    /**
     * A literal address on a different path from logGCM below, which is built from BASE_URL; the
     * two are separate values.
     */
    public static final String logGCM1= "https://www.learnportal.example/m2ostbetaapi/api/logGCM";
    public static final String ViewApplyJobs = "https://www.learnportal.example/SULJobConsoleproduction/employee/jobsdashboard_sep?";
    public static final String getM2ostSwipeDetails = "https://www.learnportal.example/sulapibetav2/api/getM2ostSwipeDetails?";
    public static final String APPLIED_JOB_URL = "https://www.learnportal.example/SULJobConsoleproduction/Employee/appliedJob_sep?";
    /**
     * Spells out the same prefix as BASE_URL_PROD literally instead of concatenating it, so it
     * would not follow a change to BASE_URL_PROD.
     */
    public static final String MyDashboard = "https://www.learnportal.example/sulapiproduction/DashboardWebView/Mydashboard?";

    public static final String StudyAbroad="https://www.learnportal.example/SULJobConsoleproduction/employee/higherEducation_sep?";

    /**
     * Has no trailing slash, unlike CMSJOBPortal below, so any path appended here must begin with
     * "/".
     */
    public static final String SkillmuniUniversityCMSBeta = "https://www.learnportal.example/sulcmsproduction";

    public static final String CMSJOBPortal="https://www.learnportal.example/SulJobCmsAPIProduction/";
    /**
     * Ends with "vid=", so the caller appends only the value: getBriefVersion + "12" yields
     * BASE_URL + "api/getBriefVersion?vid=12".
     */
    public static final String getBriefVersion = BASE_URL + "api/getBriefVersion?vid=";
    public static final String B2CSocialAuth = BASE_URL + "api/B2CSocialAuth";
    public static final String ProfileHome = BASE_URL + "DashboardWebView/ProfileHome?";
    public static final String getUserScore = BASE_URL + "api/getUserScore?";
    public static final String GetAcademicTiles = BASE_URL + "api/GetAcademicTiles?";
    public static final String getBriefTiles = BASE_URL + "api/getBriefTiles?";
    public static final String getBriefStatus = BASE_URL + "api/getBriefStatus?";
    public static final String getBriefListForAcademy = BASE_URL + "api/getBriefListForAcademy?";
    public static final String getBriefCountForAcademy = BASE_URL + "api/getBriefCountForAcademy?";
    public static final String getUserAcademicScore = BASE_URL + "api/getUserAcademicScore?";
    public static final String getReadBriefsForAcademy = BASE_URL + "api/getReadBriefsForAcademy?";
    public static final String getUnreadBriefsForAcademy = BASE_URL + "api/getUnreadBriefsForAcademy?";
    public static final String getScheduledBriefTileList = BASE_URL + "api/getScheduledBriefTileList?";
    public static final String getBriefListwithAcademy = BASE_URL + "api/getBriefListwithAcademy?";
    public static final String getBriefReadStatus = BASE_URL + "api/getBriefReadStatus?";
    public static final String getBriefRead = BASE_URL + "api/getBriefRead?";
    public static final String AuthenticateBriefTile = BASE_URL + "api/AuthenticateBriefTile?";
    public static final String UpdateBriefLog = BASE_URL + "api/UpdateBriefLog?";
    public static final String AssessmentSheet = BASE_URL + "DashboardWebView/AssessmentSheet?";
    public static final String PostResume = BASE_URL + "api/PostResume";
    /**
     * Resolves to exactly the same string as getUserScore, BASE_URL + "api/getUserScore?".
     */
    public static final String getUserScore1 = BASE_URL + "api/getUserScore?";
    public static final String Downloadresume = BASE_URL + "Api/Downloadresume?";
    public static final String PostVideoResume = BASE_URL + "api/CreateVideoCV";
    public static final String logGCM = BASE_URL + "api/logGCM";
    public static final String SignupAttributesValidation = BASE_URL + "api/SignupAttributesValidation?";
    public static final String UniversitySignup = BASE_URL + "api/UniversitySignup";
    public static final String CheckReferralCode = BASE_URL + "api/CheckReferralCode?";
    public static final String getGraduationYearList = BASE_URL + "api/getGraduationYearList";
    public static final String getCollegeList = BASE_URL + "api/collegelist?";
    public static final String getJobUrl = BASE_URL + "api/getJobUrl";
    public static final String getprofiledetails = BASE_URL + "api/getprofiledetails?";
    public static final String updateprofile = BASE_URL + "api/updateprofile";
    public static final String getDegreeList = BASE_URL + "api/getDegreeList";
    public static final String getFoundationList = BASE_URL + "api/getFoundationMasterData";
    public static final String getStreamList = BASE_URL + "api/getStreamList?";
    public static final String PostFeedback = BASE_URL + "api/PostFeedback";
    public static final String PostBriefUserFeedback = BASE_URL + "api/PostBriefUserFeedback";
    public static final String AuthenticateAPI = BASE_URL + "api/AuthenticateAPI";
    public static final String RewardsPage = BASE_URL + "dashboardWebView/RewardsPage?";
    public static final String getUniversityNotificationList = BASE_URL + "api/getUniversityNotificationList?";
    public static final String DashboardWebView = BASE_URL + "DashboardWebView/FootballLeaderBoard?";
    public static final String UploadExtraCertificate = BASE_URL + "api/UploadExtraCertificate";
    public static final String UpdateJobpreferences = BASE_URL + "api/UpdateJobpreferences";
    public static final String getJobPreferencesDetails = BASE_URL + "api/getJobPreferencesDetails?";
    public static final String GetIndustryList = BASE_URL + "api/getIndustryList";
    public static final String GetRoleList = BASE_URL + "api/getJobRoleList";
    /**
     * GetProductList and GetProductflag1 differ only in the fixed web_flag value, 2 here and 1
     * there; both already hold a query, so extra parameters join with "&".
     */
    public static final String GetProductList = BASE_URL + "api/getEntrepreneurshipProductList?web_flag=2";
    public static final String updateEntreprenur = BASE_URL + "api/PostSocialEntrepreneurship";
    public static final String GetProductflag1 = BASE_URL + "api/getEntrepreneurshipProductList?web_flag=1";
    /**
     * Ends with "countryId=", so the caller appends the country id value; GetCity below works the
     * same way with a state id.
     */
    public static final String GetLocation = BASE_URL_PROD + "api/getStates?countryId=";

    public static final String GetCity = BASE_URL_PROD + "api/getCities?stateID=";

    /**
     * The query is fixed at StatusID=A; callers either use the value as is or add parameters with
     * "&".
     */
    public static final String GetCountry = BASE_URL_PROD + "api/getCountries?StatusID=A";

    public static final String updateRegisterInterest = BASE_URL + "api/BriefProductEnquiry";

    /***********************************STUDY ABROAD************/

    public static final String getStudyAbroad=  BASE_URL +"api/getCategoryTileListForNonLearning?";
    public static final String getStudyAbroadBriefListwithAcademy=  BASE_URL +"api/getBriefListForStudyAbroad?";

    /***********************************CAREER EVALUATION************/

    public static final String getlatest_attempt=  BASE_URL +"api/getCareerDashboard?";

    public static final String getEvalutionResult=  BASE_URL +"api/getEvalutionResult?";

    /**
     * Has no trailing "?", unlike the two career-evaluation entries above, so any query must be
     * added with its own "?".
     */
    public static final String PostProfilePartialUpdate=  BASE_URL +"api/PostProfilePartialUpdate";

}
