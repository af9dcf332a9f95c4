/*
 * Turns XML back into objects by driving a stack of CodecDefault instances from SAX events. The
 * start codec is the bottom of the stack. startElement may push a child codec, linked back with
 * setCaller, and endElement pops when the current codec sees its own closing tag, passing the
 * child's getEntityName and getCurrentObj to the caller's returnObject. Text is forwarded to
 * whichever codec is current. The deserialize overloads open the source, parse with external
 * entities and external DTD loading turned off, and return the start codec's getCurrentObj.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.ParseException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class CodecParser extends DefaultHandler
{
	/**
	 * Top of the codec stack; it becomes null once the start codec has closed, after which all
	 * events are ignored.
	 */
	CodecDefault currentCodec = null;
	
	public void startElement(String uri, String localname, String qname, Attributes attrs)
	{
		// Looping lets a freshly pushed codec see the same start tag as its first element, so that
		// codec reads the tag's attributes itself.
		while(true)
		{
			if(currentCodec == null)
				return;
				
			CodecDefault newCodec = currentCodec.startElement(qname, attrs);
			
			if(newCodec == currentCodec)
				break;
				
			// A null result from readEntity is assigned as well, leaving no current codec, so the
			// next pass returns and later events are dropped.
			if(newCodec != null)
				newCodec.setCaller(currentCodec);
				
			currentCodec = newCodec;
		}
	}
	
	public void endElement(String uri, String localname, String qname)
	{
		if(currentCodec != null)
		{
			CodecDefault newCodec = currentCodec.endElement(qname);
			
			if(newCodec == null)
			{
				// The start codec has no caller, so popping it leaves currentCodec null, and its
				// result stays in the start codec for deserialize to collect.
				CodecDefault caller = currentCodec.getCaller();
				
				// ask codec to return its object
				if(caller != null)
				{
					caller.returnObject(
						currentCodec.getEntityName(), currentCodec.getCurrentObj());
				}
										
				currentCodec = currentCodec.getCaller();
			}
		}
	}
	
	public void characters(char[] ch, int start, int len)
	{
		if(currentCodec != null)
			currentCodec.characters(ch, start, len);
	}
		
	/**
	 * Returns a string of the location.
	 */
	protected static String getLocationString(SAXParseException ex) 
	{
		StringBuffer str = new StringBuffer();
		
		String systemId = ex.getSystemId();
		if (systemId != null) 
		{
		    int index = systemId.lastIndexOf('/');
	    	if (index != -1) 
	        	systemId = systemId.substring(index + 1);
	    	str.append(systemId);
			str.append(':');
		}
		str.append("line ");
		str.append(ex.getLineNumber());
		str.append(':');
		str.append("col ");
		str.append(ex.getColumnNumber());
	
		return str.toString();
	
	} // getLocationString(SAXParseException):String

	public static Object deserialize(URL url, CodecDefault startCodec) throws PatchException
	{
		InputStream is = null;
		
		try
		{
			is = url.openStream();
			// The stream is closed in finally after parsing, whether or not parsing succeeded.
			return(deserialize(is,startCodec));
		}
		catch(IOException e)
		{
			// Only IOException is wrapped here; a PatchException from the parse passes through
			// unchanged.
			throw new WrappedException("system", "CodecParser.deserialize", e);
		}
		finally
		{
			if(is != null)
			{
				try{is.close();}catch(Exception fe){}
			}
		}
	}

	public static Object deserialize(File file, CodecDefault startCodec) throws PatchException
	{
		InputStream is = null;
		
		try
		{
			is = new FileInputStream(file);
			return(deserialize(is,startCodec));
		}
		catch(Exception e)
		{
			// Here every Exception is wrapped, including a missing file reported by the
			// FileInputStream constructor.
			throw new WrappedException("system", "CodecParser.deserialize", e);
		}
		finally
		{
			if(is != null)
			{
				try{is.close();}catch(Exception fe){}
			}
		}
	}

	public static Object deserialize(InputStream input, CodecDefault startCodec) throws PatchException
	{
		// Clearing first makes the start codec treat the document's root element as its own.
		startCodec.clear();
		
		CodecParser cp = new CodecParser();
		cp.currentCodec = startCodec;

		// Create XML reader...
		try
		{
			// A new factory is made per call; the features below stop the parser from fetching
			// external entities or an external DTD, and a parser that does not recognise one of
			// them throws into the generic catch.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(input), cp);
		}
		catch(SAXParseException ex)
		{
			throw new ParseException(
				"business", 
				"deserialize", 
				getLocationString(ex) + " " + ex.getMessage());
		}
		catch(IOException ex)
		{
			throw new ParseException("business", "deserialize", ex.getMessage());
		}
		catch(Exception ex)
		{
			// Remaining failures, such as parser configuration errors, are printed and then
			// wrapped.
			ex.printStackTrace();
			throw new WrappedException("business", "deserialize", ex);
		}

		// The result is whatever the start codec assembled during the parse.
		return(startCodec.getCurrentObj());
	}
	
	public static Object deserialize(byte[] bits, CodecDefault startCodec) throws PatchException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(bits);
		return(deserialize(bais, startCodec));
	}
}
