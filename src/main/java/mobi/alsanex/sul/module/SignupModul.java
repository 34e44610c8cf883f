package mobi.alsanex.sul.module;

/**
 * One signup field rule of SignupAttributesValidation: reg_name names the field and mandatory is
 * "1" when it must be filled in.
 */
public class SignupModul {
    private String id_signup_config;
    private String reg_name;
    private String mandatory;
    private String status;
    private String updated_datetime;

    public void setId_signup_config(String id_signup_config) {
        this.id_signup_config = id_signup_config;
    }

    public String getReg_name() {
        return reg_name;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated_datetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }
}
