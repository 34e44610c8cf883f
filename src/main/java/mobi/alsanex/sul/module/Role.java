/*
 * Pairs a job-role id with its display name, both Strings set by the constructor and changeable
 * through setters.
 */
package mobi.alsanex.sul.module;

public class Role {
    private String id_ce_evaluation_jobrole;
    private String ce_industry_role;

    public Role(String id_ce_evaluation_jobrole, String ce_industry_role) {
        this.id_ce_evaluation_jobrole = id_ce_evaluation_jobrole;
        this.ce_industry_role = ce_industry_role;
    }

    public String getId_ce_evaluation_jobrole() {
        return id_ce_evaluation_jobrole;
    }

    public void setId_ce_evaluation_jobrole(String id_ce_evaluation_jobrole) {
        this.id_ce_evaluation_jobrole = id_ce_evaluation_jobrole;
    }

    public String getCe_industry_role() {
        return ce_industry_role;
    }

    public void setCe_industry_role(String ce_industry_role) {
        this.ce_industry_role = ce_industry_role;
    }

    /**
     * Returns just the role name, so wherever the object is turned into text only that name
     * appears; if the name was never given, this returns null.
     */
    @Override
    public String toString() {
        return ce_industry_role;
    }
}
