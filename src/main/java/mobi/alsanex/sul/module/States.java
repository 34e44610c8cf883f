package mobi.alsanex.sul.module;

/**
 * A state (region of a country). Its name is held in country, the key under which one of the
 * state lists sends it. toString returns that name itself, so a spinner shows it and the
 * placeholder "Select State" can be recognised by the callers.
 */
public class States {
    private String id;
    private String country;

    public States() {
    }

    public States(String id, String country) {
        this.id = id;
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String toString() {
        return country;
    }
}
