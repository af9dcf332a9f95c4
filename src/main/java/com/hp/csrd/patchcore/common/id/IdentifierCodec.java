/*
 * Writes an Identifier to XML as a single attribute whose name is the id type followed by "Ref",
 * and reads identifiers back by scanning an element's attributes for a known reference name. On
 * reading, getIdFromAttr maps each recognised attribute name to the matching Identifier subclass,
 * and readAttrs stores the first match in c_id. getCurrentObj returns that value until clear()
 * resets it, so it is only meaningful after readAttrs has run for the current element.
 */
package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.AggrPatchId;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKitId;
import com.hp.csrd.patchcore.common.aggr.ReleaseId;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitId;
import com.hp.csrd.patchcore.common.artifact.ArtifactId;
import com.hp.csrd.patchcore.common.context.GroupId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * XML Serializer/Deserializer
 */
public class IdentifierCodec
	extends CodecDefault
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IdentifierCodec.java 16 2006/11/21 13:20:16 -0700 devuser $";

	public static final String OSID = "OSID";
	public static final String REF = "Ref";
	public static final String OSREF_ATTR = "osRef";
	public static final String GROUPREF_ATTR = "groupRef";
	public static final String ARTIFACTREF_ATTR = "artifactRef";
	public static final String PATCHREF_ATTR = "patchRef";
	public static final String RELEASEREF_ATTR = "releaseRef";
	public static final String DEPOTREF_ATTR = "depotRef";
	public static final String AGGRPATCHREF_ATTR = "aggrPatchRef";
	public static final String HPUXPATCHBUNDLEREF_ATTR = "patchBundleRef";
	public static final String HPUXPATCHSETREF_ATTR = "patchSetRef";
	public static final String PRODUCTREF_ATTR = "productRef";
	public static final String OVMSAGGRREF_ATTR = "ovmsAggrRef";
	public static final String TRU64AGGRREF_ATTR = "tru64AggrRef";

	public String getDefaultName() {
		return Identifier.ID_TYPE;
	}

	/**
	 * Example: a plain Identifier has type "id", which gives the attribute name "idRef".
	 */
	public static String attrName(Identifier i) {
		return (new StringBuffer(i.getIdType()).append(REF)).toString();
	}

	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws
		PatchException {

		// The cast throws ClassCastException for anything that is not an Identifier. The value
		// written is the id after the Identifier constructor's normalisation, which trims it and
		// replaces whitespace and XML-reserved characters with underscores.
		Identifier i = (Identifier) obj;

		writeAttr(attrName(i), i.getId(), out);
	}

	public void serialize(Object obj, String name, PrintWriter out,
	                         Hashtable ctx
	    ) throws PatchException {

		attrOnlySerialize(obj, name, out, ctx);
	}

	/**
	 * Holds the identifier from the most recent readAttrs; it becomes null when no attribute was
	 * recognised and after clear().
	 */
	Identifier c_id = null;

	public Object getCurrentObj() {
		return c_id;
	}

	public void clear() {
		super.clear();
		c_id = null;
	}

	/**
	 * Attribute names are matched case-insensitively, but the value "all" is matched exactly. For
	 * osRef, productRef and groupRef, "all" returns the shared ALL constant rather than a new
	 * instance. An unrecognised name returns null, which lets the caller move on to the next
	 * attribute.
	 */
	public static Identifier getIdFromAttr(String attrName, String attrValue) {
		if (attrName.equalsIgnoreCase(OSREF_ATTR)) {
			if ("all".equals(attrValue)) {
				return OSId.ALL;
			}
			else {
				return new OSId(attrValue);
			}
		}
		else if (attrName.equalsIgnoreCase(PATCHREF_ATTR)) {
			return new PatchId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(ARTIFACTREF_ATTR)) {
			return new ArtifactId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(PRODUCTREF_ATTR)) {
			if ("all".equals(attrValue)) {
				return ProductId.ALL;
			}
			else {
				return new ProductId(attrValue);
			}
		}
		else if (attrName.equalsIgnoreCase(GROUPREF_ATTR)) {
			if ("all".equals(attrValue)) {
				return GroupId.ALL;
			}
			else {
				return new GroupId(attrValue);
			}
		}
		else if (attrName.equalsIgnoreCase(RELEASEREF_ATTR)) {
			return new ReleaseId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(DEPOTREF_ATTR)) {
			return new DepotId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(AGGRPATCHREF_ATTR)) {
			return new AggrPatchId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(HPUXPATCHBUNDLEREF_ATTR)) {
			return new HPUXPatchBundleId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(HPUXPATCHSETREF_ATTR)) {
			return new HPUXPatchSetId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(OVMSAGGRREF_ATTR)) {
			return new OVMSAggrKitId(attrValue);
		}
		else if (attrName.equalsIgnoreCase(TRU64AGGRREF_ATTR)) {
			return new Tru64AggrKitId(attrValue);
		}

		return null;
	}

	/**
	 * Stops at the first recognised attribute in attribute order, so any later reference
	 * attributes on the same element are ignored. Returns null when none match, and attrs must not
	 * be null.
	 */
	public static Identifier getIdFromAttrs(Attributes attrs) {
		Identifier id;
		// for each attr
		for (int i = 0; i < attrs.getLength(); i++) {
			String attrName = attrs.getQName(i);
			String attrValue = attrs.getValue(i);
			if ( (id = getIdFromAttr(attrName, attrValue)) != null) {
				return id;
			}
		}
		return null;
	}

	public void readAttrs(String name, Attributes attrs) {
		// The superclass runs first, and c_id is then overwritten, so a new element never keeps
		// the previous element's identifier.
		super.readAttrs(name, attrs);
		c_id = getIdFromAttrs(attrs);
	}

}
