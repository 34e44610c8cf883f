package mobi.alsanex.sul.module;

/**
 * A city for the city spinners. toString returns the name itself, so a spinner shows it and the
 * placeholder "Select City" can be recognised by the callers.
 */
public class Citys {
    private String id;
    private String city;

    public Citys(String id, String city) {
        this.id = id;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return city;
    }
}
