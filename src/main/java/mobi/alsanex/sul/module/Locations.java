package mobi.alsanex.sul.module;

/**
 * A preferred job location: one of the states of Url.GetLocation, so it is a States.
 */
public class Locations extends States {

    public Locations() {
    }

    public Locations(String id, String country) {
        super(id, country);
    }
}
