package mobi.alsanex.sul;

/**
 * One graduation-year spinner entry. toString gives the year, which is what the spinner shows.
 */
public class GraduationYear {

    private String id_graduation_year;
    private String graduation_year;

    public GraduationYear(String id_graduation_year, String graduation_year) {
        this.id_graduation_year = id_graduation_year;
        this.graduation_year = graduation_year;
    }

    public String getId_graduation_year() {
        return id_graduation_year;
    }

    public String getGraduation_year() {
        return graduation_year;
    }

    @Override
    public String toString() {
        return graduation_year;
    }
}
