/*
 * Describes one tile with image, name, theme id, url, position and an academic tile id, all
 * Strings set through setters after the implicit no-argument constructor.
 */
package mobi.alsanex.sul.module;

public class Tiles {
    /**
     * Fields have package access, so other classes in mobi.alsanex.sul.module can read or change
     * them without the accessors.
     */
    String image;
    String tile_name;
    String theme_id;

    String url;
    String tile_position;
    String id_academic_tile;

    public void setTile_name(String tile_name) {
        this.tile_name = tile_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTile_name() {
        return tile_name;
    }

    /**
     * Writes tile_name just as setTile_name does, so the two setters are interchangeable and the
     * later call wins.
     */
    public void setTitle(String title) {
        this.tile_name = title;
    }

    public String getTile_position() {
        return tile_position;
    }

    public void setTile_position(String tile_position) {
        this.tile_position = tile_position;
    }

    public String getId_academic_tile() {
        return id_academic_tile;
    }

    public void setId_academic_tile(String id_academic_tile) {
        this.id_academic_tile = id_academic_tile;
    }

    /**
     * Lists every field except url, each in quotes, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "Tiles{" +
                "image='" + image + '\'' +
                ", tile_name='" + tile_name + '\'' +
                ", theme_id='" + theme_id + '\'' +
                ", tile_position='" + tile_position + '\'' +
                ", id_academic_tile='" + id_academic_tile + '\'' +
                '}';
    }
}
