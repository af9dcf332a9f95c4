package com.hp.csrd.patchcore.common.product;

import java.util.Comparator;

/**
 *    Compares products ids.
 *    @see ProductComparator  
 */
public class ProductIdComparator implements Comparator {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductIdComparator.java 8 2005/03/08 11:01:32 -0700 jdoe $";

    /**
     * Compares compares product id objects for sorting.
     * @param obj1 the product id to compare
     * @param obj2 the other product id to compare
     * @return -1,0,1
     */
    public int compare(Object obj1, Object obj2) {
        String prod1[] = ((ProductId)obj1).getComponents() ;
        String prod2[] = ((ProductId)obj2).getComponents() ;
        // Same ordering as ProductComparator but on bare ids: family plus product, version
        // ignored, so "a:b:1" and "a:b:2" compare equal.
        int familyCmp = prod1[0].compareTo(prod2[0]);
        if (familyCmp != 0) {
            return familyCmp;
        }
        return prod1[1].compareTo(prod2[1]);
    }

}
