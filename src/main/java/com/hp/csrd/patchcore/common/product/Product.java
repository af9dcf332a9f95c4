package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.common.context.Context;
import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * A class to handle the details of products in the context.
 *
 */
public class Product
        extends Context {

    public final static String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/Product.java 24 2006/09/06 11:26:27 -0600 jdoe $";

    /** The product types: base, family or product **/
    public final static String FAMILY_TYPE = "family";
    public final static String PRODUCT_TYPE = "product";
    public final static String BASE_TYPE = "base";

    /** The type of this product **/
    private String type = BASE_TYPE;

    /** The family for this product **/
    private String topLevel = "";

    /**
     * Cached result of type.equals(BASE_TYPE). setType keeps it in step, so type must change only
     * through setType.
     */
    private boolean isBaseProd = true;

    /**
     * Constructor.
     */
    public Product(Identifier id) {
        super(id);
    }

    /**
     * Constructor.
     */
    public Product(Identifier id, String type) {
        super(id);
        setType(type);
    }

    public ProductId getProductId() {
        // The cast assumes the constructor was given a ProductId; any other Identifier throws
        // ClassCastException here.
        return (ProductId) getId();
    }

    /**
     * Get this products type: base, family or product.
     * @return the type of this product
     **/
    public String getType() {
        return type;
    }

    /**
     * Set this products type: base, family or product.
     *
     * @param type The type of product
     **/
    public void setType(String type) {
        this.type = type;
        // type must be non-null, or equals throws NullPointerException.
        isBaseProd = type.equals(BASE_TYPE);
    }

    /**
     * Is this a base product type?.
     *
     * @return boolean flag to indicate if base product
     **/
    public boolean isBase() {
        return isBaseProd;
    }

    public String toString() {
        return "{" + super.toString() + type + "}";
    }

}
