/*
 * Keeps shared addresses and fixed identifiers as public static fields read across the app. None
 * of the fields is final, so any class may reassign one, and every later reader in the same
 * process then sees the new value.
 */
package mobi.alsanex.sul.util;

public class GlobalData {

    public static String SERVER_URL = "https://www.learnportal.example/sulapiproduction/";

    public static String ASSESTMENT_URL = "https://www.learnportal.example/careerevaluation/AlternateQuizComponent/";
    public static String Dashboard_URL = "https://www.learnportal.example/careerevaluation/Dashboard/";
    public static String Assessment_URL = "https://www.learnportal.example/careerevaluation/AssessmentSheet/";
    public static String Psychometric_URL = "https://www.learnportal.example/careerevaluation/Psychometric/";
    public static String CARRER_DRIVER_RESULT_URL = "https://www.learnportal.example/CEBeta/Result/";

    public static String ApplyJobs = "https://www.learnportal.example/SULJobConsoleproduction/employee/industryBased_JobsDashboard?";

    public static String social_enc= "BRCT190826211215FHO9GSOT";

    public static String gamify_enc= "BRCT190826211425RC9GV0SJ";

    public static String fintech_enc= "BRCT190826211454MMPTSEX3";

    /**
     * These numeric values are held as String, so callers must compare them with equals or parse
     * them before doing arithmetic.
     */
    public static String gamify_id_academy = "94";

    public static String social_id_academy = "93";

    public static String fintech_id_academy = "95";

}
