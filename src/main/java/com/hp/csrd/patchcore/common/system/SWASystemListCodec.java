package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.property.ApplicationProperty;
import com.hp.csrd.patchcore.common.property.ApplicationPropertyCodec;
import com.hp.csrd.patchcore.exception.OperationUnavailableException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * SWASystemListCodec translates a list of swa collections into a list of
 * PSFPatchSystem objects.
 */
public class SWASystemListCodec extends CodecDefault {
  
  private static final String COLLECTIONS_ENTITY = "collections";
  private static final String COLLECTION_ENTITY = "collection";
  private static final String ATTRIBUTE_ENTITY ="attribute";

  //lists for object creation
  private Vector c_systems = new Vector();
  /**
   * This object is handed to each SWASystemCodec, which copies it when constructed. Values set
   * after a collection has begun do not reach that collection.
   */
  private Properties c_envProperties = new Properties();

  //SWASystemListCodec is only used for unserializing
  public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
  throws PatchException {
    throw new OperationUnavailableException("business");
  }
  
  
  /**
   * Systems are appended as each collection ends, so the list follows document order.
   */
  public void returnObject(String name, Object returnVal) {
    if(name.equalsIgnoreCase(COLLECTION_ENTITY)){
      PSFPatchSystem system = (PSFPatchSystem)returnVal;
      c_systems.add(returnVal);
    } else if (name.equalsIgnoreCase(ATTRIBUTE_ENTITY)){
      ApplicationProperty prop = (ApplicationProperty)returnVal;
      c_envProperties.setProperty(prop.getName(), prop.getValue());
    }
  }
  
  public void clear() {
    super.clear();
    c_systems = new Vector();
    c_envProperties = new Properties();
  }
  
  public Object getCurrentObj() {
    return c_systems;
  }

  /**
   * Create and return the appropriate codec object based on name.
   * @param name the entity name
   * @param attrs the entity attributes
   * @return the codec for the entity, or this codec
   */
  public CodecDefault readEntity(String name, Attributes attrs) {
    
    if(name.equals(COLLECTION_ENTITY)){
      // The child gets the properties set so far: earlier top-level attribute elements and the
      // collections element's collect_version.
      return new SWASystemCodec(c_envProperties);
    } else if(name.equals(ATTRIBUTE_ENTITY)){
      return new ApplicationPropertyCodec();
    }
    return this;
    
  }
  
  public void readAttrs(String name, Attributes attrs) {
    super.readAttrs(name,attrs);
    // collect_version is the only attribute read from the collections element.
    if(name.equals(COLLECTIONS_ENTITY)) {
      for(int i=0;i<attrs.getLength();i++) {
        String attrName = attrs.getQName(i);
        if(attrName.equals(SWASystemCodec.COLLECT_VERSION)) {
          c_envProperties.setProperty(SWASystemCodec.COLLECT_VERSION,attrs.getValue(i));
        }
      }
    }
  }
}
