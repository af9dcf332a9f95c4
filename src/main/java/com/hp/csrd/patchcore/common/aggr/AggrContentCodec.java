package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.common.shared.ContentCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * AggrContentCodec knows how to serialize/deserialze a AggrContent object.
 *
 */
public class AggrContentCodec extends ContentCodec
{
	/** 
	 * getDefaultName returns the default name for serializing
	 * a AggrContent object.
	 */
	public String getDefaultName()
	{
		return DEF_NAME;
	}

	/** This figures out the correct attribute values and serializes. */
	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		super.writeAttrs(obj, out, ctx);

		AggrContent aggrContent = (AggrContent)obj;

		// Quiet mode writes only what the superclass writes, so the delete flags are left out.
		if (isMode(ctx, "quiet")) return;

                // Each flag is written only when true; the reader defaults it to false, so an
                // omitted attribute reads back the same.
                if (aggrContent.isDelContains())
			writeAttr(DEL_CONTAINS_ATTR, aggrContent.isDelContains(), out);

		if (aggrContent.isDelRecommends())
			writeAttr(DEL_RECOMMENDS_ATTR, aggrContent.isDelRecommends(), out);

			if (aggrContent.isDelItemReplacements())
				writeAttr(DEL_ITEMREPLACEMENTS_ATTR, aggrContent.isDelItemReplacements(), out);
	}

	/** This figures out the correct element/entity values and serializes. */
	public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		super.writeEntities(obj, out, ctx);

		AggrContent aggrContent = (AggrContent)obj;

		// Quiet mode also leaves out the contains and recommends lists.
		if (isMode(ctx, "quiet")) return;

        ContentReplacementListCodec crlc = new ContentReplacementListCodec();
		// Pairs are written as "contains" elements and read back one pair per element by
		// ContentReplacementCodec.
		crlc.serialize(aggrContent.getContainsWithReps(), CONTAINS_ENTITY, out, ctx);
		CodecHelper.serialize(aggrContent.getRecommends(), RECOMMENDS_ENTITY, out, ctx);
	}

	public void returnObject(String name, Object returnVal)
	{
		// Each contains element adds one pair and each recommends element adds one id, in document
		// order; a missing element kind leaves that list null.
		if (CONTAINS_ENTITY.equalsIgnoreCase(name))
		{
			if (c_containsWithReps == null)
				c_containsWithReps = new Vector();
			c_containsWithReps.add(returnVal);
		}
		else if (RECOMMENDS_ENTITY.equalsIgnoreCase(name))
		{
			if (c_recommends == null)
				c_recommends = new Vector();
			c_recommends.add(returnVal);
		}
		else
		{
			  super.returnObject(name, returnVal);
		}
	}

	/**
	 * This clears all fields so the same Codec object can be re-used.
	 */
    public void clear()
	{
		super.clear();

			  // Flags return to their defaults so a reused codec does not carry them into the next
			  // object.
			  c_delContains       = false;
			  c_delRecommends     = false;
			  c_delItemReplacements = false;
		c_containsWithReps        = null;
		c_recommends        = null;
	}
	
	/* These fields are temporary storage for a AggrContent being 
	 * instantiated from a serial form. 
	 */
	private boolean c_delContains 			= false;
	private boolean c_delRecommends			= false;
	private boolean c_delItemReplacements = false;
	private List c_containsWithReps			= null;
	private List c_recommends				= null;

	/**
	 * This puts the values read in returnObject() into
	 * the AggrContent.
	 */
	protected void populate(AggrContent aggrContent)
	{
		super.populate(aggrContent);
		aggrContent.setDelContains(c_delContains);
		aggrContent.setDelRecommends(c_delRecommends);
				aggrContent.setDelItemReplacements(c_delItemReplacements);
		// This also derives contains from the pairs read.
		aggrContent.setContainsWithReps(c_containsWithReps);
		aggrContent.setRecommends(c_recommends);
	}

	/**
	 * readAttrs is called by the superclass to let 
	 * the implementer read the attributes specific
	 * to this class.
	 */
	public void readAttrs(String name, Attributes attrs)
	{
		super.readAttrs(name, attrs);

		/* read any specific attributes */
		for (int i = 0; i < attrs.getLength(); i++)
		{            
			// Attribute names are matched regardless of case; unknown attributes are ignored.
			String attrName = attrs.getQName(i);
	    
			if (attrName.equalsIgnoreCase(DEL_CONTAINS_ATTR))
				c_delContains = XMLHelper.toBoolean(attrs.getValue(i));
			else if (attrName.equalsIgnoreCase(DEL_RECOMMENDS_ATTR))
				c_delRecommends = XMLHelper.toBoolean(attrs.getValue(i));
			else if (attrName.equalsIgnoreCase(DEL_ITEMREPLACEMENTS_ATTR))
				c_delItemReplacements = XMLHelper.toBoolean(attrs.getValue(i));
		}
	}

	/** Return a delegate Codec for an entity, given its name (e.g. "contains"). */ 
	public CodecDefault readEntity(String name, Attributes attrs)
	{
		if (CONTAINS_ENTITY.equalsIgnoreCase(name))
		{
			return new ContentReplacementCodec();
		}
		else if (RECOMMENDS_ENTITY.equalsIgnoreCase(name))
		{
			return new IdentifierCodec();
		}
		else
		{
			return super.readEntity(name, attrs);
		}	
	}

	/* String constants. */
    public static final String DEF_NAME = "aggrContent";
	public static final String DEL_CONTAINS_ATTR        = "delContains";
	public static final String DEL_RECOMMENDS_ATTR      = "delRecommends";
	/**
	 * The attribute name differs from the field name; renaming it would stop existing documents
	 * from setting the flag.
	 */
	public static final String DEL_ITEMREPLACEMENTS_ATTR  = "delReplacements";
	public static final String CONTAINS_ENTITY          = "contains";
	public static final String RECOMMENDS_ENTITY        = "recommends";

}
