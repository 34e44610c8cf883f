/*
 * Holds the key-value data of a shared link as Gson reads it from JSON, with one field for each
 * key. Many keys begin with $, + or ~, so each SerializedName maps the raw key to a Java field
 * name. Where a key begins with $, the field keeps the $, which Java allows in identifiers; + and
 * ~ are dropped from field names because Java does not allow them. Every field is a String or a
 * wrapper type, so a key missing from the JSON leaves its field null, and the accessors pass
 * values through without conversion.
 */
package mobi.alsanex.sul.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareLinkModel {

    /**
     * Typed String, so Gson keeps the value as text; a JSON number here is read as its digits, and
     * callers must parse it themselves, as with pcount, size and validation_no.
     */
    @SerializedName("brief_cat_title_id")
    @Expose
    private String briefCatTitleId;
    @SerializedName("pcount")
    @Expose
    private String pcount;
    /**
     * Boolean wrapper rather than boolean, so an absent key stays null and can be told apart from
     * false; the other Boolean fields follow the same rule.
     */
    @SerializedName("+is_first_session")
    @Expose
    private Boolean isFirstSession;
    /**
     * Gson matches by the SerializedName, not the field name, so the Java name only needs to be a
     * legal identifier, here keeping the leading $.
     */
    @SerializedName("$og_title")
    @Expose
    private String $ogTitle;
    /**
     * Read as a String, so a JSON true or false arrives as the text "true" or "false" rather than
     * as a Boolean.
     */
    @SerializedName("$publicly_indexable")
    @Expose
    private String $publiclyIndexable;
    /**
     * The ~ of the key cannot appear in a Java identifier, so the field name drops it and only the
     * annotation keeps it.
     */
    @SerializedName("~creation_source")
    @Expose
    private Integer creationSource;
    @SerializedName("$og_description")
    @Expose
    private String $ogDescription;
    /**
     * An Integer holds values only up to 2147483647; a JSON number beyond that range makes Gson's
     * parse fail instead of wrapping.
     */
    @SerializedName("+click_timestamp")
    @Expose
    private Integer clickTimestamp;
    @SerializedName("validation_no")
    @Expose
    private String validationNo;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("~feature")
    @Expose
    private String feature;
    @SerializedName("+match_guaranteed")
    @Expose
    private Boolean matchGuaranteed;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("brief_data")
    @Expose
    private String briefData;
    @SerializedName("+clicked_branch_link")
    @Expose
    private Boolean clickedBranchLink;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("$one_time_use")
    @Expose
    private Boolean $oneTimeUse;
    @SerializedName("~id")
    @Expose
    private String id;
    @SerializedName("~referring_link")
    @Expose
    private String referringLink;
    @SerializedName("$identity_id")
    @Expose
    private String $identityId;

    /**
     * 
     * @return
     *     The briefCatTitleId
     */
    public String getBriefCatTitleId() {
        // Returns the value exactly as received, with no trimming or number parsing.
        return briefCatTitleId;
    }

    /**
     * 
     * @param briefCatTitleId
     *     The brief_cat_title_id
     */
    public void setBriefCatTitleId(String briefCatTitleId) {
        this.briefCatTitleId = briefCatTitleId;
    }

    /**
     * 
     * @return
     *     The $ogTitle
     */
    public String get$ogTitle() {
        return $ogTitle;
    }

    /**
     * 
     * @param $ogTitle
     *     The $og_title
     */
    public void set$ogTitle(String $ogTitle) {
        this.$ogTitle = $ogTitle;
    }

    /**
     * 
     * @return
     *     The $publiclyIndexable
     */
    public String get$publiclyIndexable() {
        return $publiclyIndexable;
    }

    /**
     * 
     * @param $publiclyIndexable
     *     The $publicly_indexable
     */
    public void set$publiclyIndexable(String $publiclyIndexable) {
        this.$publiclyIndexable = $publiclyIndexable;
    }

    /**
     * 
     * @return
     *     The creationSource
     */
    public Integer getCreationSource() {
        return creationSource;
    }

    /**
     * 
     * @param creationSource
     *     The ~creation_source
     */
    public void setCreationSource(Integer creationSource) {
        this.creationSource = creationSource;
    }

    /**
     * 
     * @return
     *     The $ogDescription
     */
    public String get$ogDescription() {
        return $ogDescription;
    }

    /**
     * 
     * @param $ogDescription
     *     The $og_description
     */
    public void set$ogDescription(String $ogDescription) {
        this.$ogDescription = $ogDescription;
    }

    /**
     * 
     * @return
     *     The clickTimestamp
     */
    public Integer getClickTimestamp() {
        return clickTimestamp;
    }

    /**
     * 
     * @param clickTimestamp
     *     The +click_timestamp
     */
    public void setClickTimestamp(Integer clickTimestamp) {
        this.clickTimestamp = clickTimestamp;
    }

    /**
     * 
     * @return
     *     The validationNo
     */
    public String getValidationNo() {
        return validationNo;
    }

    /**
     * 
     * @param validationNo
     *     The validation_no
     */
    public void setValidationNo(String validationNo) {
        this.validationNo = validationNo;
    }

    /**
     * 
     * @return
     *     The source
     */
    public String getSource() {
        return source;
    }

    /**
     * 
     * @param source
     *     The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 
     * @return
     *     The feature
     */
    public String getFeature() {
        return feature;
    }

    /**
     * 
     * @param feature
     *     The ~feature
     */
    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * 
     * @return
     *     The matchGuaranteed
     */
    public Boolean getMatchGuaranteed() {
        return matchGuaranteed;
    }

    /**
     * 
     * @param matchGuaranteed
     *     The +match_guaranteed
     */
    public void setMatchGuaranteed(Boolean matchGuaranteed) {
        this.matchGuaranteed = matchGuaranteed;
    }

    /**
     * 
     * @return
     *     The briefData
     */
    public String getBriefData() {
        return briefData;
    }

    /**
     * 
     * @param briefData
     *     The brief_data
     */
    public void setBriefData(String briefData) {
        this.briefData = briefData;
    }

    /**
     * 
     * @return
     *     The size
     */
    public String getSize() {
        return size;
    }

    /**
     * 
     * @param size
     *     The size
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 
     * @return
     *     The clickedBranchLink
     */
    public Boolean getClickedBranchLink() {
        return clickedBranchLink;
    }

    /**
     * 
     * @param clickedBranchLink
     *     The +clicked_branch_link
     */
    public void setClickedBranchLink(Boolean clickedBranchLink) {
        this.clickedBranchLink = clickedBranchLink;
    }

    /**
     * 
     * @return
     *     The $oneTimeUse
     */
    public Boolean get$oneTimeUse() {
        return $oneTimeUse;
    }

    /**
     * 
     * @param $oneTimeUse
     *     The $one_time_use
     */
    public void set$oneTimeUse(Boolean $oneTimeUse) {
        this.$oneTimeUse = $oneTimeUse;
    }

    /**
     * 
     * @return
     *     The pcount
     */
    public String getPcount() {
        return pcount;
    }

    /**
     * 
     * @param pcount
     *     The pcount
     */
    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    /**
     * 
     * @return
     *     The isFirstSession
     */
    public Boolean getIsFirstSession() {
        // Reads the same field as getFirstSession, so the two getters always return the same
        // value.
        return isFirstSession;
    }

    /**
     * 
     * @param isFirstSession
     *     The +is_first_session
     */
    public void setIsFirstSession(Boolean isFirstSession) {
        // Writes the same field as setFirstSession, so whichever of the two setters runs last
        // decides the value.
        this.isFirstSession = isFirstSession;
    }

    /**
     * 
     * @return
     *     The referringLink
     */
    public String getReferringLink() {
        return referringLink;
    }

    /**
     * 
     * @param referringLink
     *     The ~referring_link
     */
    public void setReferringLink(String referringLink) {
        this.referringLink = referringLink;
    }

    /**
     * 
     * @return
     *     The $identityId
     */
    public String get$identityId() {
        return $identityId;
    }

    /**
     * 
     * @param $identityId
     *     The $identity_id
     */
    public void set$identityId(String $identityId) {
        this.$identityId = $identityId;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The ~id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The isFirstSession
     */
    public Boolean getFirstSession() {
        // A second getter over isFirstSession; it behaves exactly like getIsFirstSession.
        return isFirstSession;
    }

    /**
     * 
     * @param firstSession
     *     The +is_first_session
     */
    public void setFirstSession(Boolean firstSession) {
        // Same effect as setIsFirstSession, which writes this field too.
        isFirstSession = firstSession;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }
}
