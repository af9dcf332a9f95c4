package com.hp.csrd.patchcore.common.action;

import com.hp.csrd.patchcore.common.id.IdentifiedCodec;
import com.hp.csrd.patchcore.common.shared.DetailCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * ManualActionCodec knows how to serialize/deserialze a ManualAction.
 *
 */
public class ManualActionCodec extends IdentifiedCodec
{
    /** 
     * getDefaultName returns the default name for serializing
     * a ManualAction object.
     */
    public String getDefaultName()
    {
        return DEF_NAME;
    }

    /** This figures out the correct attribute values and serializes. */
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
        throws PatchException
    {
        // An id equal to DEF_ID is written as no attribute at all, and getCurrentObj turns a
        // missing id back into DEF_ID, so the default survives a round trip.
        ManualAction manact = (ManualAction)obj;

        /* serialize any attributes */
        // If id == DEF, we skip storing it in the XML.
        if (!manact.getId().equals(ManualActionId.DEF_ID))
           writeAttr("id", manact.getId(), out);     
    }

    /** This figures out the correct element/entity values and serializes. */
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
        throws PatchException
    {
        super.writeEntities(obj, out, ctx);
        ManualAction manact = (ManualAction)obj;

	    // The element name "detail" must match the names tested in returnObject and readEntity, or
	    // details are lost on read.
	    CodecHelper.serialize(manact.getDetails(), "detail", out, ctx);
    }

	/* These fields are temporary storage for a ManualAction being 
	 * instantiated from a serial form. 
	 */
	private List c_details = null;

	/**
	 * This clears all fields so the same Codec object can be re-used.
	 */
	public void clear()
	{
		super.clear();
		// The list is dropped rather than emptied, so an object already built from it keeps its
		// details.
		c_details = null;
	}

	public void returnObject(String name, Object returnVal)
	{
		if ("detail".equalsIgnoreCase(name))
		{
			   // With no detail elements c_details stays null, so the result has null details
			   // rather than an empty list.
			   if (c_details == null)
		    			c_details = new Vector();
			   c_details.add(returnVal);
		}
		else
		{
			  super.returnObject(name, returnVal);
		}
	}

	/**
	 * This puts the values read in returnObject() into
	 * the ManualAction.
	 */
	protected void populate(ManualAction manact)
	{
		super.populate(manact);
		// The codec's own list is handed over, not copied.
		manact.setDetails(c_details);
	}

	/** This gets the current object, while it is under construction. */
	public Object getCurrentObj()
	{
		// A missing id attribute means the default id.
		ManualActionId id = ManualActionId.DEF_ID;
		if (c_id != null)
		{
			id = new ManualActionId(c_id);
		}

		// A new object is built on every call, reflecting whatever has been read so far.
		ManualAction manact = new ManualAction(id);
		populate(manact);
		return manact;
	}

	/** Return a delegate Codec for an entity, given its name (e.g. "detail"). */ 
	public CodecDefault readEntity(String name, Attributes attrs)
	{
		if (name.equals("detail"))
		{
			return new DetailCodec();
		}
		else
		{
			return super.readEntity(name, attrs);
		}
	
	}

	/* String constants. */
	public static final String DEF_NAME = "manualAction";

}
