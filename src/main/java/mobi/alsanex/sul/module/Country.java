package mobi.alsanex.sul.module;

/**
 * A country for the country spinners. toString returns the name itself (not a copy), so a
 * spinner shows it and the placeholder "Select Country" can be recognised by the callers.
 */
public class Country {
    private String id;
    private String name;

    public Country(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
