/*
 * Pairs a college id with its name; the constructor sets both, and with no toString override,
 * string conversion yields the default class-name-and-hash form.
 */
package mobi.alsanex.sul.module;

public class CollegeList {

    private Integer id_college;
    private String college_name;

    public CollegeList(Integer id_college, String college_name) {
        this.id_college = id_college;
        this.college_name = college_name;
    }

    public Integer getId_college() {
        return id_college;
    }

    public void setId_college(Integer id_college) {
        this.id_college = id_college;
    }

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }
}
