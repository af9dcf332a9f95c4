package com.hp.csrd.patchcore.common.context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class OSId extends ContextId
{
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/OSId.java 28 2007/01/03 10:40:10 -0700 builder $";

  //---------------------------------------------------------------------------

  // Id type.
  public static final String ID_TYPE = "os";

  //---------------------------------------------------------------------------

  /**
   * Constructor for the OSId object (fully specified OS).
   *
   * @param ctx for item
   */
  public OSId(String ctx)
  {
    // Ids are stored lower-cased, so "tru:tru64:5.0A" and "TRU:TRU64:5.0a" are the same id.
    super((ctx != null)?ctx.toLowerCase():null);
  }

  /**
   * Gets the idType attribute of the ContextId object
   *
   * @return The idType value
   */
  public String getIdType()
  {
    return ID_TYPE;
  }
  
  /**
   * Gets the platform and HW/OS
   *
   * @return The platform, hw and os values
   */
  public String[] getPHWOS()
  {
    String platform = "";
    String hw = "";
    String os = "";
    if (id != null)
    {
      // StringTokenizer drops empty parts, so "hpux:::" yields platform "hpux" with empty hw and
      // os. An id with no non-colon character makes nextToken throw.
      StringTokenizer st = new StringTokenizer(id,":");
      platform = st.nextToken();
      if (st.hasMoreTokens())
      {
        // With two parts the second is the os, so "hpux:11.11" gives hw "" and os "11.11". Parts
        // past the third are ignored.
        os = st.nextToken();
        if (st.hasMoreTokens())
        {
          // three parts: the second one is the hw, the third the os
          hw = os;
          os = st.nextToken();
        }
      }
    }
    return new String[] {platform,hw,os};
  }
  
  /**
   * Splits the id into its colon-separated parts
   *
   * @return The parts of the id
   */
  public String[] split()
  {
    if (id == null)
       return new String[0];

    // Empty parts are dropped: "hpux:800::" splits to {"hpux", "800"}.
    StringTokenizer st = new StringTokenizer(id,":");
    int count = st.countTokens();
    String[] res = new String[count];
    
    String tok = null;
    int i = 0;
    while (st.hasMoreTokens())
    {
      tok = st.nextToken();
      res[i] = tok;
      i++;
    }
    return res;
  }
  
 
  
  /**
   * Gets the unique hardware and OS at a level appropriate for patch access.
   * Some platforms don't display the hw, some don't display the os.
   *
   * @return String consisting of the hw and os parts.
   */
  public String getHWOS()
  {
    String[] phwos = getPHWOS();
    
    // protect against odd stuff
    String hw = null;
    String os = null;
    if (phwos != null)
    {
      if (phwos.length >= 2)
        hw = phwos[1];
      if (phwos.length >= 3)
        os = phwos[2];
    }
    
    StringBuffer res = new StringBuffer();
    // getPHWOS always returns three non-null strings. The space is added only when both hw and os
    // are present, as in "800 10.20".
    if (hw.length() > 0)
      res.append(hw);
    if ((res.length() > 0) && (os.length() > 0))
      res.append(" ");
    if (os.length() > 0)
      res.append(os);
    return res.toString();
  }

  /**
   * Get the platform part
   *
   * @return id platform string
   */
  public String getPlatform()
  {   
    if (id == null)
      return "";

    int pos = id.indexOf(':');
    // The test is pos > 0, so an id that starts with a colon is returned whole.
    if (pos > 0)
      return id.substring(0, pos);
    return id;
  }
  
   /**
   * Get the platform part as an OSId
   *
   * @return OSId for platform
   */
  public OSId getPlatformOSId()
  {   
    String platform = getPlatform();
    if ((platform == null) || (platform.length() == 0))
      return null;
    return new OSId(platform);
  }
  /**
   * Get the rest of the id after the :
   *
   * @return rest of the id
   */
  public String getRest()
  {
    if (id == null)
      return "";

    int pos = id.indexOf(':');
    // Empty parts are kept here, unlike split. An id without a colon is its own rest, so "test"
    // gives "test".
    if (pos > 0)
      return id.substring(pos + 1);
    return id;
  }

  /**
   * Get the answer for getRest, except with spaces replacing colons.
   *
   * @return rest of the id, pretty printable
   */
  public String getRestForDisplay()
  {
    // xlated to spaces
    String r = getRest();
    return r.replace(':',' ');
  }
   
  
  /**
   * Generates a unique filename using the OS id.
   *
   * @return String file name
   */
  public String getUniqueFilename()
  {
    String[] phos = getPHWOS();
    String  filename = "";
    
    for(int y = 0; y < phos.length; y++)
    {
      String part = phos[y];
      if ((part != null) && (part.length() > 0))
        filename = filename + part + "_";
    }

    Date now = new Date();
    // The pattern has a 24-hour clock and runs down to the millisecond.
    SimpleDateFormat formatter = new SimpleDateFormat ("MMddHHmmssSSS");
    String ts = formatter.format(now);
    
    // Make the filename unique
    filename = filename + ts;
    // Only for openvms are dots and dashes turned into underscores, giving "openvms_i64_8_2_1_"
    // followed by the timestamp.
    if ("openvms".equalsIgnoreCase(getPlatform()))
    {
      filename = filename.replace('.', '_');
      filename = filename.replace('-', '_');
    }

    return filename;
  }
}
