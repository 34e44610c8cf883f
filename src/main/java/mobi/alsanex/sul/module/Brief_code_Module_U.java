/*
 * Holds one brief_code string with a getter, setter and toString; unlike Brief_code_Module it is
 * not Serializable.
 */
package mobi.alsanex.sul.module;

public class Brief_code_Module_U {

    private String brief_code;

    public String getBrief_code() {
        return brief_code;
    }

    public void setBrief_code(String brief_code) {
        this.brief_code = brief_code;
    }

    @Override
    public String toString() {
        return "Brief_code_Module{" +
                "brief_code='" + brief_code + '\'' +
                '}';
    }
}
