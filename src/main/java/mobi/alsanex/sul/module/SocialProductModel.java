package mobi.alsanex.sul.module;

/**
 * A product of the entrepreneurship product list. toString returns the product name, which the
 * multi-select spinner shows and the caller matches back to the id.
 */
public class SocialProductModel {
    private String id_product;
    private String product;

    public SocialProductModel(String id_product, String product) {
        this.id_product = id_product;
        this.product = product;
    }

    public String getId_product() {
        return id_product;
    }

    public String getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return product;
    }
}
