package mobi.alsanex.sul.module;

import java.util.ArrayList;

/**
 * Pairs a text value with a list of SecondModules; the list starts empty, so it can be read or
 * appended to without a prior setter call.
 */
public class MyModule {

    private String textss;


    public String getTextss() {
        return textss;
    }

    public void setTextss(String textss) {
        this.textss = textss;
    }

    public ArrayList<SecondModules> getSecondModules() {
        return secondModules;
    }

    /**
     * Keeps the list reference it is given, not a copy; passing null makes getSecondModules return
     * null.
     */
    public void setSecondModules(ArrayList<SecondModules> secondModules) {
        this.secondModules = secondModules;
    }

    private ArrayList<SecondModules> secondModules = new ArrayList<>();

    @Override
    public String toString() {
        return "MyModule{" +
                "textss='" + textss + '\'' +
                ", secondModules=" + secondModules +
                '}';
    }
}
