package com.hp.csrd.patchcore.common.product;

import java.util.Comparator;

/**
 *  Compares products. This comparator allows products to be combined into 
 *  families and then sorted. This way products in the same family will
 *  not be spread out between other families.
 *  @see ProductIdComparator
 */
public class ProductComparator implements Comparator {

    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductComparator.java 11 2005/09/02 16:16:09 -0600 jdoe $";

    /**
     * Compares for sorting - see Comparator.
     * @param obj1 first object to compare
     * @param obj2 the other object to compare
     * @return -1,0,1 (see Comparator)
     */
    public int compare(Object obj1, Object obj2) {
        String prod1[] = ((ProductId)((Product)obj1).getId()).getComponents() ;
        String prod2[] = ((ProductId)((Product)obj2).getId()).getComponents() ;
        // Orders by family, then product name, ignoring version, so all versions of a product
        // compare equal. Family is compared on its own so families never interleave.
        int familyCmp = prod1[0].compareTo(prod2[0]);
        if (familyCmp != 0) {
            return familyCmp;
        }
        return prod1[1].compareTo(prod2[1]);
    }

}
