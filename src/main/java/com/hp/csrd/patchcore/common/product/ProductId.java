package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.common.context.ContextId;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A product id is a specification of a target product. It is different
 * from product vs product family. Products have a version so the product id
 * has 3 parts.
 * <p>well_formed_rule: "&lt;family>:&lt;product>:&lt;version>
 *
 */
public class ProductId
    extends ContextId  {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductId.java 26 2006/12/04 10:02:07 -0700 jdoe $";

    public final static String ID_TYPE = "product";
  
    /**
     * Constructor.
     */
    public ProductId(String prod) {
        // Ids are stored lower-case, so "TEST" and "test" name the same product. A null id stays
        // null.
        super(prod==null ? null : prod.toLowerCase());
    }

    /**
     * The product id has three ":" separater components.
     *
     * @return  the components (copies)
     */
    public String[] getComponents() {
        
		// Missing parts come back as "", never null, and the array always holds three entries.
		String family = "";
	    String product = "";
		String version = "";
			
	    if (id != null) {
	        // StringTokenizer skips empty tokens, so "a::c" gives product "c" and an empty
	        // version. Any parts past the third are dropped.
	        StringTokenizer st = new StringTokenizer(id, ":");
    
	        family = st.nextToken();
	        if (st.hasMoreTokens()) {
                product = st.nextToken();
                if (st.hasMoreTokens()) {
                    version = st.nextToken();
                }
            }	
        }

        return new String[] {family, product, version};
	}

	/**
	 * Implemented to return name of IdType
	 * @return the name of this type of Id.
	 */
	public String getIdType() {
		return ID_TYPE;
	}

    /**
     * Get the product name and version as a single string.
     *
     * @return the product version Description
     */
    public String getProdVers() {
        if (id == null) {
            return "";
        }

        String prodVers[] = getComponents();
		String product = null;
		String version = null;
		if (prodVers != null) {
			if (prodVers.length >= 2) {
				product = prodVers[1];
			}
			if (prodVers.length >= 3) {
				version = prodVers[2];
			}
		}

        // Example: "a:b:c" gives "b c", "a:b" gives "b", and "a" gives "".
        StringBuffer res = new StringBuffer();
        if (product != null && product.length() > 0) {
            res.append(product);
        }

        // version is never null here, because getComponents fills every slot.
        if (res.length() > 0 && version.length() > 0)  {
            res.append(" ");
        }

        if (version != null && version.length() > 0) {
            res.append(version);
        }

        return res.toString();
    }
    
    /**
     * Get the product name without the version number.
     *
     * @return the product name
     */
    public String getProductName() {
        if (id == null) {
            return "";
        }

        String prodVers[] = getComponents();
        return prodVers[1];
    }
    /**
     * Return the first  component of the product/version as a string.
     *
     * @return the familyName &lt;toplevel>, or "" if there is no id
     */
    public String getToplevel() {
        if (id == null) {
            return "";
        }

        String comp[] = getComponents();
        return comp[0];
    }
    
    /**
     * Implemented to return RSB Product menu key.
     * @return RSBMenuKey, the top level component
     */
    public String getRSBMenuKey() {
    	return getToplevel();
    }

    /**
     * Parses a list of ProductId's.
     * @param list the string of productIds
     * @return the vector of ProductIds
     */
    public static Vector parse (String list) {
        Vector prodIds = new Vector();
        if (list != null) {
            // Tabs, newlines, quotes, commas and spaces all separate ids, so "a:b:c d:e f" yields
            // three ids.
            StringTokenizer st = new StringTokenizer(list, "\t\n\r\"\', ");
            while (st.hasMoreTokens()) {
                ProductId pid = new ProductId(st.nextToken());
                // Ids for which isNull is true are skipped rather than added.
                if (!ProductId.isNull(pid)) {
                    prodIds.addElement(pid);
                }
            }
        }
        return prodIds;
    }
    
}
