/*
 * Describes one resource attached to a brief: its order, number, type, data, code and media or
 * file details. All eleven fields are private Strings reached only through plain getters and
 * setters, and toString prints each of them. Serializable lets it pass through Java serialization
 * as it stands, since every field is a String.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;

public class BriefResource implements Serializable{

    /**
     * Order and number are text, so sorting on them directly is lexical: "10" comes before "2".
     * Parse them to numbers first when numeric order matters.
     */
    private String resource_order;
    private String brief_destination;
    private String resource_number;
    private String srno;
    private String resource_type;
    /**
     * resouce_data and resouce_code are plain Strings with no format check; whatever the setter
     * receives is returned unchanged by the getter.
     */
    private String resouce_data;
    private String resouce_code;
    private String media_type;
    private String resource_mime;
    private String file_extension;
    private String file_type;

    public String getResource_order() {
        return resource_order;
    }

    public void setResource_order(String resource_order) {
        this.resource_order = resource_order;
    }

    public String getBrief_destination() {
        return brief_destination;
    }

    public void setBrief_destination(String brief_destination) {
        this.brief_destination = brief_destination;
    }

    public String getResource_number() {
        return resource_number;
    }

    public void setResource_number(String resource_number) {
        this.resource_number = resource_number;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getResouce_data() {
        return resouce_data;
    }

    public void setResouce_data(String resouce_data) {
        this.resouce_data = resouce_data;
    }

    public String getResouce_code() {
        return resouce_code;
    }

    public void setResouce_code(String resouce_code) {
        this.resouce_code = resouce_code;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getResource_mime() {
        return resource_mime;
    }

    public void setResource_mime(String resource_mime) {
        this.resource_mime = resource_mime;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, writing null for any field never set.
        return "BriefResource{" +
                "resource_order='" + resource_order + '\'' +
                ", brief_destination='" + brief_destination + '\'' +
                ", resource_number='" + resource_number + '\'' +
                ", srno='" + srno + '\'' +
                ", resource_type='" + resource_type + '\'' +
                ", resouce_data='" + resouce_data + '\'' +
                ", resouce_code='" + resouce_code + '\'' +
                ", media_type='" + media_type + '\'' +
                ", resource_mime='" + resource_mime + '\'' +
                ", file_extension='" + file_extension + '\'' +
                ", file_type='" + file_type + '\'' +
                '}';
    }
}
