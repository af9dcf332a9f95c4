package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.common.context.ContextCodec;
import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/** 
 * Product objects writer and reader.
 *
 */
public class ProductCodec extends ContextCodec {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductCodec.java 2 2005/09/16 10:32:55 -0600 asmith $";

    public static final String DEF_NAME = "product";

    public static final String TYPE_ATTR = "type";

    public ProductCodec() {
    }

    /**
     * Returns the default name
     * @return default name
     */
    public String getDefaultName() { return DEF_NAME; }

    /**
     * Adds custom attribs to the opening tag.
     * @param obj object serialized
     * @param os the print writer
     * @param ctx user Context
     * @exception PatchException on error
     */
    public void writeAttrs(Object obj, PrintWriter os, Hashtable ctx) throws PatchException {
        // Base attributes are written first, so type always follows them in the opening tag.
        super.writeAttrs(obj, os, ctx);
        Product prod = (Product)obj;
        writeAttr(TYPE_ATTR, prod.getType(), os);
     }

    /**
     * Type read from the current element. clear() resets it so it does not carry over to the next
     * element.
     */
    protected String c_type = null;

    /**
     * Populates the Product object with the member data collected.
     * @param prod object to populate.
     */
    protected void populate(Product prod){
        super.populate(prod);
        // Without a type attribute the product keeps its default type, base.
        if (c_type != null) prod.setType(c_type);
    }

    public Object getCurrentObj() {
        // Builds a new Product on each call; ProductId lower-cases the collected id text.
        Product prod = new Product(new ProductId(c_id));
        populate(prod);
        return prod;
    }

    public void clear() {
        super.clear();
        c_type = null;
    }

    public void readAttrs(String tag, Attributes atts) {
        super.readAttrs(tag,atts);
        String qName;
        for(int attc = 0; attc< atts.getLength(); attc++) {
            qName = atts.getQName(attc);
            // The attribute name match ignores case, so TYPE= is accepted. If several attributes
            // match, the last one wins.
            if(qName.equalsIgnoreCase(TYPE_ATTR)) c_type = atts.getValue(attc);
        }
     }

}
