/*
 * Wraps a single brief_code string in a Serializable object, with a getter, a setter and a
 * toString that shows the value.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;

public class Brief_code_Module implements Serializable{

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
