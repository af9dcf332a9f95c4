package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.i18n.LTextCodec;
import com.hp.csrd.patchcore.common.shared.DetailCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * An XML codec for a PatchIssue<p>
 * 
 *
 */
public class PatchIssueCodec extends CodecDefault
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/PatchIssueCodec.java 24 2006/09/13 17:14:44 -0600 builder $";

	/**
	 *	default element name
	 */
	public static final String DEF_NAME = "issue";

	/**
	 * associated with the issue's identifier
	 */
	public static final String ID_ATTR = "id";
	/**
	 * associated with the issue's type
	 */
	public static final String TYPE_ATTR = "type";
	/**
	 * associated with the issue's discovering analyzer's type
	 */
	public static final String ANALYZER_ATTR = "analyzer";
	/**
	 * associated with the issue's generation date
	 */
	public static final String IDATE_ATTR = "idate";
	/**
	 * associated with the issue's degree of confidence
	 */
	public static final String CONFIDENCE_ATTR = "confidence";

	/**
	 * associated with the issue's description
	 */
	public static final String DESC_ENTITY = "desc";

	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#getDefaultName
	 */
	public String getDefaultName()
	{
		return DEF_NAME;
	}
	
	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#writeAttrs
	 */
	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
	{
		// The base attributes are written before the issue-specific ones.
		super.writeAttrs(obj, out, ctx);
		
		PatchIssue patchIssue = (PatchIssue)obj;

		// write specific attributes
		writeAttr(ID_ATTR, patchIssue.getId(), out);
		// The type is written through getType(), so the concrete subclass name survives even
		// though the reader rebuilds a plain PatchIssue.
		writeAttr(TYPE_ATTR, patchIssue.getType(), out);
		writeAttr(ANALYZER_ATTR, patchIssue.getAnalyzerId(), out);
		writeAttr(IDATE_ATTR, patchIssue.getIdate(), out);
		writeAttr(CONFIDENCE_ATTR, patchIssue.getConfidence(), out);
	}
	
	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#writeEntities
	 */
	public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
	{
		//
		// Write entries to represent data
		//
		
		super.writeEntities(obj, out, ctx);

		// Only the English text of the description is written, not the LText key or arguments.
		// Details follow with no wrapper name, and each comes back one by one as a "detail"
		// entity.
		PatchIssue patchIssue = (PatchIssue)obj;

		// entries

		// If the PatchIssue description is dependent on details,
		// then it will probably need to be overriden at a subclass level
		CodecHelper.serialize(patchIssue.getDescriptionEN(), DESC_ENTITY, out, ctx);

		CodecHelper.serialize(patchIssue.getDetails(), null, out, ctx);
	}

	// values read from XML
	private IssueId c_id = null;
	/**
	 * These hold values parsed from the element being read. clear() resets them.
	 */
	private String c_type = null;
	private PatchAnalyzerId c_analyzer = null;
	private String c_confidence = null;
	private Date c_issueDate = null;
	private LText c_desc = null;
	private Vector c_details = null;
	
	/**
	 * Resets every parsed value so the same codec instance can read another element without
	 * leftovers from the previous one.
	 */
	public void clear()
	{
		c_id = null;
		c_type = null;
		c_analyzer = null;
		c_confidence = null;
		c_issueDate = null;
		c_desc = null;
		c_details = null;
	}
	
	/**
	 * Every parsed value overwrites the constructor defaults, including nulls from missing input.
	 * A missing idate gives a null date, not the current time. A missing confidence attribute
	 * gives null, not definite. The stored type makes getType() report the type read from XML.
	 */
	protected void populate(PatchIssue patchIssue)
	{
		patchIssue.setDescription(c_desc);
		patchIssue.setIdate(c_issueDate);
		patchIssue.setDetails(c_details);

		// type is normally derived from the concrete class
		patchIssue.setType(c_type);
		patchIssue.setConfidence(c_confidence);
	}
	
	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#getCurrentObj
	 */
	public Object getCurrentObj()
	{
		// The analyzer id comes from the analyzer attribute collected by readAttrs.
		PatchIssue patchIssue = new PatchIssue(c_id, c_analyzer);
		populate(patchIssue);
		
		return patchIssue;
	}

	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#returnObject
	 */
	public void returnObject(String key, Object obj)
	{
		// Entity keys are matched ignoring case. Each "detail" is appended, so the document order
		// is kept.
		if( DESC_ENTITY.equalsIgnoreCase(key) )
		{
			c_desc = (LText)obj;
		}
		else if( "detail".equalsIgnoreCase(key) )
		{
			if( c_details == null )
				c_details = new Vector();
			c_details.add(obj);
		}
		else
		{
			super.returnObject(key, obj);
		}
	}
	
	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#readAttrs
	 */
	public void readAttrs(String qName, Attributes attrs)
	{
		super.readAttrs(qName, attrs);

		for(int i = 0; i < attrs.getLength(); i++)
		{
			String attrName = attrs.getQName(i);
			// Attribute names, unlike entity keys, are compared case-sensitively.
			if( attrName.equals(ID_ATTR) )
				c_id = new IssueId(attrs.getValue(i));

			if( attrName.equals(TYPE_ATTR) )
				c_type = attrs.getValue(i);

			if( attrName.equals(ANALYZER_ATTR) )
				c_analyzer = new PatchAnalyzerId(attrs.getValue(i));

			if( attrName.equals(CONFIDENCE_ATTR) )
				c_confidence = attrs.getValue(i);
			else if( attrName.equals(IDATE_ATTR) )
				c_issueDate = XMLHelper.toDate(attrs.getValue(i));
		}
	}

	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecDefault#readEntity
	 */
	public CodecDefault readEntity(String key, Attributes attrs)
	{
		if( DESC_ENTITY.equalsIgnoreCase(key) )
			return new LTextCodec();
		else if( "detail".equalsIgnoreCase(key) )
			return new DetailCodec();
		else
		{
			return super.readEntity(key, attrs);
		}
	}
}
