package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.patch.Patch;

import java.util.Comparator;
import java.util.Date;

/*******************************************************************************
 * This Comparator is used when sorting Java collections of results
 * <code>ObjectRow</code> objects.
 * It defines the sort criteria.
 */
public class VMSObjectRowComparator implements Comparator {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/VMSObjectRowComparator.java 14 2005/10/17 15:57:39 -0600 jdoe $";

/*-------------------------------------------------------------------------------
                              Comparator methods
-------------------------------------------------------------------------------*/
    /**
     * Called by a sort method to compare two <code>ObjectRow</code>
     * objects for sorting.
     * The main entry in the comparator method. Invoked from the sort method.
     * Based upon the patch in the last column of each <code>ObjectRow</code>.
     * @param firstObj The first object to compare.
     * @param secondObj The second object to compare.
     * @return a signed integer of the comparison.
     */
    public int compare(Object firstObj, Object secondObj) {
        ObjectRow or1 = (ObjectRow)firstObj;
        ObjectRow or2 = (ObjectRow)secondObj;

        // The patch is held in the last column of the record.
        int pidIndex1 = or1.numColumns() - 1;
        int pidIndex2 = or2.numColumns() - 1;

        // Each row must have at least one column, and its last column must hold a Patch, or the
        // cast throws.
        Patch pd1 = (Patch)or1.getAt(pidIndex1);
        Patch pd2 = (Patch)or2.getAt(pidIndex2);

        // Do patch equivalence by object
        if (pd1 == pd2 ) { return 0; }

        // Do secondary compare based on non-null patch data.
        if (pd1.hasInstallRating()) {
            // See if the other patch description has an install rating.
            if (!pd2.hasInstallRating()) { return -1; }

            // Get the install ratings.
            String irs1 = pd1.getInstallRating().substring(8);
            String irs2 = pd2.getInstallRating().substring(8);
            int iri1 ;
            try{
                iri1 = new Integer(irs1);
            }catch(Exception ex1){
                // If the first rating cannot be parsed, the first row sorts after the second, and
                // the two are equal if neither can be parsed. If only the second cannot be
                // parsed, the first row sorts before it.
                try{
                    new Integer(irs2);
                }catch(Exception ex3){
                    return 0;
                }
                return 1;
            }

            int iri2 ;
            try{
                iri2 = new Integer(irs2);
            }catch(Exception ex2){
                return -1;
            }

            // Lower ratings sort first, e.g. parsed ratings 3 and 5 give -2.
            int ret = iri1 - iri2 ;
            if(ret == 0){
                // The ratings are equal, so compare using when the patch was
                // created; the most recent patch comes first.
                Date cdate1 = pd1.getCdate();
                Date cdate2 = pd2.getCdate();
                // The date comparison is negated so the newer creation date sorts first. Both
                // dates must be non-null.
                return 0 - cdate1.compareTo(cdate2);
            }else{

                return(ret);
            }

        } else if (pd2.hasInstallRating()) {
            return 1;
        } else {
            return 0;
        }
    }
}
