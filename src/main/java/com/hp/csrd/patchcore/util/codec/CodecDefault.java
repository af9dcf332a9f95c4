/*
 * Base codec that writes an object as an XML element and, driven by SAX events, reads one back.
 * Writing goes from serialize or attrOnlySerialize to writeAttrs for attributes and then
 * writeEntities for children; subclasses override these and getDefaultName, and use the writeAttr
 * overloads to print single attributes. Reading is driven by CodecParser: the first startElement a
 * codec sees records its element name via readAttrs, later ones go to readEntity, and endElement
 * on that same name marks completion so the parser can hand getCurrentObj to the caller codec.
 * clear must run before a codec is reused, since c_entityName decides whether an element is the
 * codec's own or a nested one.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CodecDefault extends DefaultHandler implements
		ICodec, IParserListener
{
	public String getDefaultName()
	{
		return("object");
	}

	/**
	 * Prints a preformatted name="value" fragment as given, after a space; null prints nothing.
	 */
	public void writeAttr(String nv, PrintWriter out)
	{
		if(nv == null)
			return;
			
		out.print(" " + nv);
	}

	/**
	 * Values are printed with toString and no escaping, so callers escape text themselves, as
	 * StringCodec does; e.g. name "id" and value 7 give ` id="7"`. A null name or value omits the
	 * attribute.
	 */
	public void writeAttr(String name, Object value, PrintWriter out)
	{
		if((name == null) || (value == null))
			return;
			
		out.print(" " + name + "=\"" + value + "\"");
	}

	/**
	 * Primitive overloads check only the name, since the value cannot be null.
	 */
	public void writeAttr(String name, int value, PrintWriter out)
	{
		if(name == null)
			return;
			
		out.print(" " + name + "=\"" + value + "\"");
	}
	
	public void writeAttr(String name, long value, PrintWriter out)
	{
		if(name == null)
			return;
			
		out.print(" " + name + "=\"" + value + "\"");
	}
	
	public void writeAttr(String name, boolean value, PrintWriter out)
	{
		if(name == null)
			return;
			
		out.print(" " + name + "=\"" + XMLHelper.toString(value) + "\"");
	}
	
	public void writeAttr(String name, Date value, PrintWriter out)
	{
		if((name == null) || (value == null))
			return;
			
		out.print(" " + name + "=\"" + XMLHelper.getDateAsString(value) + "\"");
	}	
	
	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
	{
	}
	
	public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
	{
	}
	
	/**
	 * Produces a self-closing element such as `<str text="a"/>`, for codecs whose whole state fits
	 * in attributes. A null obj writes nothing; a null name falls back to getDefaultName.
	 */
	public void attrOnlySerialize(Object obj, String name, PrintWriter out, Hashtable ctx) throws PatchException
	{
		if(obj == null)
			return;

		if(name == null)
			name = getDefaultName();
			
		// Resets read state, because the same instance may also be used for parsing.
		this.clear();
		
		out.print("<" + name);

		writeAttrs(obj, out, ctx);

		out.println("/>");
	}

	/**
	 * Writes `<name attrs>`, a newline, then child content from writeEntities, then `</name>`;
	 * with nothing overridden, a non-null obj under a null name yields an `<object>` line and an
	 * `</object>` line.
	 */
	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) throws PatchException
	{
		if(obj == null)
			return;

		if(name == null)
			name = getDefaultName();
			
		this.clear();
		
		out.print("<" + name);

		writeAttrs(obj, out, ctx);

		out.println(">");

		writeEntities(obj, out, ctx);

		out.println("</" + name + ">");
	}

	public void serialize(Object obj, String name, OutputStream out, Hashtable ctx) throws PatchException
	{
		CodecHelper.serialize(this, obj,name,out,ctx);
	}

	public String serializeToString(Object obj, String name, Hashtable ctx) throws PatchException
	{
		return(CodecHelper.serializeToString(this,obj,name,ctx));
	}

	public void serializeToFile(Object obj, String name, File file, Hashtable ctx) throws PatchException
	{
		CodecHelper.serializeToFile(this,obj,name,file,ctx);
	}
	
	//---------------------------------------------------------
	//	PARSER SUPPORT (IParserListener)

	CodecDefault caller = null;
	
	/**
	 * Set by CodecParser when this codec is pushed below another; the caller is where parsed
	 * results are returned and where parsing resumes.
	 */
	public void setCaller(CodecDefault c)
	{
		caller = c;
	}
	
	public CodecDefault getCaller()
	{
		return(caller);
	}
	
	//---------------------------------------------------------
	//	ATTRIBUTE/ENTITY READING
	
	protected String c_entityName = null;
	
	/**
	 * Nulling the entity name makes isFirstTime true again, so the next startElement is read as
	 * this codec's own element.
	 */
	public void clear()
	{
		c_entityName = null;
	}
	
	public String getEntityName()
	{
		return(c_entityName);
	}
	
	/**
	 * Receives a finished child's element name and object from CodecParser; the base ignores it.
	 */
	public void returnObject(String name, Object returnVal)
	{
	}
	
	public Object getCurrentObj()
	{
		return(null);
	}
	
	public boolean isFirstTime()
	{
		return(c_entityName == null);
	}
	
	/**
	 * Remembers the element name so endElement can recognise this codec's own closing tag.
	 */
	public void readAttrs(String name, Attributes attrs)
	{
		c_entityName = name;
	}
	
	// return=null means go up one level
	// return=this means continue at this level
	// return=new codec means go down a level
	public CodecDefault readEntity(String name, Attributes attrs)
	{
		// The base stays at this level for every nested element.
		return(this);
	}

	//---------------------------------------------------------
	//	PARSER ENTRY POINTS
	
	protected void processCData(StringBuffer cdata)
	{
	}
	
	/**
	 * SAX may split one text run over several calls, so processCData can receive it in fragments;
	 * each call copies only its slice into a new buffer.
	 */
	public void characters(char[] ch, int start, int len)
	{
		StringBuffer buf = new StringBuffer();
 		buf.append(ch,start,len);
 		
		processCData(buf);
	}	

	/**
	 * The first element after clear belongs to this codec and is read as attributes; any later
	 * start tag is a nested entity, and the codec returned tells the parser whether to stay,
	 * descend or leave.
	 */
	public CodecDefault startElement(String name, Attributes attrs)
	{
		boolean first = isFirstTime();
		
		if(first)
		{
			readAttrs(name, attrs);
			return(this);
		}
		else
		{
			CodecDefault newCodec = readEntity(name, attrs);
	
			return(newCodec);
		}
	}

	// return=null means go up one level
	// return=this means continue at this level
	// return=new codec means go down a level
	public CodecDefault endElement(String name)
	{
		// Only the tag matching the recorded name ends this codec; e.g. after reading a date
		// element, endElement("date") returns null while other closing tags keep this level.
		if(name.equals(c_entityName))
			return(null);
		else
			return(this);
	}
	
	//---------------------------------------------------------
	//	UTILITY FUNCTIONS

	public boolean ctxContains(Hashtable ctx, String key, String value)
	{
		// Without a table or a key nothing can match.
		if((ctx == null) || (key == null))
			return(false);
			
		Object stored = ctx.get(key);
		
		// A null value asks whether the key is absent; Hashtable cannot hold null values, so
		// stored == null means there is no entry.
		if(value == null)
			return(stored == null);
			
		return(value.equals(stored));
	}
	
	public boolean isMode(Hashtable ctx, String value)
	{
		// Uses the MODE key inherited from ICodec.
		return(ctxContains(ctx,MODE,value));
	}
	
	/**
	 * Returns the previous mode so the caller can restore it later with another setMode call.
	 */
	public String setMode(Hashtable ctx, String value)
	{
		String res = null;
		
		if(ctx != null)
		{
			// save old value and place new one
			res = (String)ctx.get(MODE);
			
			// Hashtable.put rejects null values, so clearing the mode has to remove the key.
			if(value == null)
				ctx.remove(MODE);
			else
				ctx.put(MODE,value);
		}
		
		return(res);
	}
}
