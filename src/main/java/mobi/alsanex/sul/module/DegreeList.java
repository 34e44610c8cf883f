package mobi.alsanex.sul.module;

/**
 * A degree or diploma of api/getDegreeList. toString returns the degree name itself, so a spinner
 * shows it and the placeholder "Select Degree / Diploma" can be recognised by the callers.
 */
public class DegreeList {
    private String id_degree;
    private String degree;

    public DegreeList(String id_degree, String degree) {
        this.id_degree = id_degree;
        this.degree = degree;
    }

    public String getId_degree() {
        return id_degree;
    }

    public String getDegree() {
        return degree;
    }

    @Override
    public String toString() {
        return degree;
    }
}
