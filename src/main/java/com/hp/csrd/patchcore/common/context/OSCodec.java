package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Reads and writes os elements; parsed values collect in the c_ fields until getCurrentObj builds
 * the OS.
 */
public class OSCodec extends ContextCodec
{
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/OSCodec.java 10 2006/02/09 10:03:56 -0700 builder $";

  //---------------------------------------------------------------------------

  // XML constants
  public static final String DEF_NAME = "os";

  public static final String RANK_ATTR = "rank";
  public static final String HASAGGR_ATTR = "hasAggr";
  public static final String HASINDIV_ATTR = "hasIndiv";
  public static final String SEARCH_ATTR = "search";
  //---------------------------------------------------------------------------
  

  /**
   * Gets the defaultName attribute of the OSCodec object
   *
   * @return The defaultName value
   */
  public String getDefaultName()
  {
    // Default name for os elements.
    return DEF_NAME;
  }

   /**
   * Writes out the attributes for the OS.
   *
   * @param obj Object to be written to XML
   * @param out PrintWriter to write to
   * @param ctx Hashtable context for the object
   * @exception PatchException Standard PatchCore exception
   */
  public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
      throws PatchException
  {
    super.writeAttrs(obj, out, ctx);
    
    OS os = (OS) obj;
    writeAttr(RANK_ATTR, os.getRank(), out);
    // hasAggr is written only when true and hasIndiv only when false, so only non-default values
    // appear in the output.
    if (os.hasAggr())
      writeAttr(HASAGGR_ATTR, os.hasAggr(), out);
    if (!os.hasIndiv())
      writeAttr(HASINDIV_ATTR, os.hasIndiv(), out);
    
    writeAttr(SEARCH_ATTR, os.getSearchOverride(), out);
  }

  //---------------------------------------------------------------------------

  protected boolean c_hasAggr = false;
  /**
   * These defaults must match what writeAttrs omits, so that a missing attribute reads back as the
   * value that was written. clear() restores the same defaults.
   */
  protected boolean c_hasIndiv = true;
  protected int c_rank = 0;
  protected String c_searchOverride = null;

  // Sets the items for this object
  protected void populate(OS os)
  {
    super.populate(os);
    os.setHasAggr(c_hasAggr);
    os.setHasIndiv(c_hasIndiv);
    os.setRank(c_rank);
    os.setSearchOverride(c_searchOverride);
  }

  // clear everything and start over
  public void clear()
  {
    super.clear();
    c_hasAggr = false;
    c_hasIndiv = true;
    c_rank = 0;
    c_searchOverride = null;
  }

  // Get the object (system attributes must be handled already)
  public Object getCurrentObj()
  {
    // c_id must already be set by the superclass readAttrs.
    OS os = new OS(new OSId(c_id));
    populate(os);
    return os;
  }

  /**
   * This is used to handle parsing the element attributes
   *
   * @param name Name of the element
   * @param attrs Attributes
   */
  public void readAttrs(String name, Attributes attrs)
  {
    super.readAttrs(name, attrs);
    for (int i = 0; i < attrs.getLength(); i++)
    {
      String attrName = attrs.getQName(i);
      // Attribute names match without regard to case. Names not listed here are left to the
      // superclass.
      if (attrName.equalsIgnoreCase(HASAGGR_ATTR))
      {
        c_hasAggr = XMLHelper.toBoolean(attrs.getValue(i));
      }
      else if (attrName.equalsIgnoreCase(HASINDIV_ATTR))
      {
        c_hasIndiv = XMLHelper.toBoolean(attrs.getValue(i));
      }
      else if (attrName.equalsIgnoreCase(RANK_ATTR))
      {
        try
        {
          // A rank that does not parse as an int is ignored, and c_rank keeps its previous value.
          c_rank = Integer.parseInt(attrs.getValue(i));
        }
        catch (Exception e)
        {
        }
      }
      else if (attrName.equalsIgnoreCase(SEARCH_ATTR))
      {
        c_searchOverride = attrs.getValue(i);
      }
    }
  }

}
