/*
 * Holds a product name and its revision, with an optional id. The setters are private, so name and
 * revision stay fixed after construction. When no id is given, getSDProductId builds one on first
 * use as "product:revision". It then caches that id for getId and toString.
 */
package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;

/** 
 * SDProduct
 * 
 * A product together with its revision.
 *  
 */
public class SDProduct
		implements Serializable, IIdentified {
			
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/SDProduct.java 15 2005/10/17 15:57:38 -0600 jdoe $";

	private SDProductId sdProductId = null;

	private String product = null;

	private String revision = null;

	public SDProduct(SDProductId sdProductId, String product, String revision) {
		setSDProductId(sdProductId);
		setProduct(product);
		setRevision(revision);
	}

	public static SDProductId createId(String product, String revision) {
		if (product == null) {
			product = "";
		}
		if (revision == null) {
			revision = "";
		}
		// Null parts become empty strings, so product "X" with a null revision gives the id "X:".
		return new SDProductId(product + ":" + revision);
	}

	public SDProductId getSDProductId() {
		// A null id from the constructor is created here once, then reused on later calls.
		if (sdProductId == null) {
			sdProductId = createId(product, revision);
		}
		return sdProductId;
	}

	public Identifier getId() {
		return getSDProductId();
	}

	public String getProduct() {
		return product;
	}

	public String getRevision() {
		return revision;
	}

	private void setSDProductId(SDProductId newSDProductId) {
		sdProductId = newSDProductId;
	}

	private void setRevision(String newRevision) {
		revision = newRevision;
	}

	private void setProduct(String newProduct) {
		product = newProduct;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getSDProductId().toString());
		// The id goes on the first line, and the product with its revision, marked fr=, on the
		// next.
		sb.append(XMLHelper.NL);
		sb.append(getProduct());
		sb.append(",fr=");
		sb.append(getRevision());
		return sb.toString();
	}
}
