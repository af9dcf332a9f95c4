package com.hp.csrd.patchcore.common.product;

import java.util.Comparator;

/**
 * Compares products by the version. This comparator is used to sort the
 * same product earliest versions first.
 */
public class ProductVerComparator implements Comparator {

    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductVerComparator.java 12 2006/02/07 15:46:38 -0700 jdoe $";

    /**
     * Compares compares product objects by version for sorting.
     * @param obj1 the product to compare
     * @param obj2 the other product to compare
     * @return -1,0,1
     */
    public int compare(Object obj1, Object obj2) {
        String prod1[] = ((ProductId)((Product)obj1).getId()).getComponents() ;
        String prod2[] = ((ProductId)((Product)obj2).getId()).getComponents() ;
        String vers1 = "";
        if (prod1.length > 2 && prod1[2] != null) {
            vers1 = prod1[2];
        }
        String vers2 = "";
        if (prod2.length > 2 && prod2[2] != null) {
            vers2 = prod2[2];
        }
        // Plain string order, so "10" sorts before "9" and products without a version sort first.
        // Family and product are ignored, so this is only meaningful within one product.
        return vers1.compareTo(vers2);
    }


}
