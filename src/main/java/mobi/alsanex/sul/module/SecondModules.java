/*
 * Holds a text and an image string, which the constructor takes in text-then-image order, exposed
 * through matching accessors.
 */
package mobi.alsanex.sul.module;

public class SecondModules {
    private String textsss;
    private String imagess;

    public SecondModules(String text, String image) {
        this.imagess=image;
        this.textsss=text;
    }

    public String getImagess() {
        return imagess;
    }

    public void setImagess(String imagess) {
        this.imagess = imagess;
    }

    public String getTextsss() {
        return textsss;
    }

    public void setTextsss(String textsss) {
        this.textsss = textsss;
    }
}
