package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Codec for (de)serializing a Group object.
 *
 */
public class GroupCodec extends ContextCodec {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/GroupCodec.java 3 2005/09/16 10:27:22 -0600 asmith $";

   // constants
   public static final String DEF_NAME = "group";

   public static final String TYPE_ATTR = "type";
   
   public String getDefaultName() {
      return DEF_NAME;
   }
   
   /**
    * The type attribute is written after the inherited attributes.
    */
   public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
      super.writeAttrs(obj, out, ctx);
      Group group = (Group) obj;
      writeAttr(TYPE_ATTR,group.getType(),out);
   }
   
   /**
    * Holds the parsed type until populate. clear resets it.
    */
   String c_type = null;   
   protected void populate(Group group) {
      super.populate(group);
      
      group.setType(c_type);
   }

   public Object getCurrentObj() {
      // Builds the group from the inherited c_id, then copies the parent and type.
      Group group = new Group(new GroupId(c_id));
      populate(group);
      return group;
   }

   /**
    *  Called by startElement to load attributes from attrs.
    *
    *  @param name qualified name (element type name, or the empty string is namespace processing is not being performed)
    *  @param attrs attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
    */
   public void readAttrs(String name, Attributes attrs) {
      super.readAttrs(name,attrs);
      for (int i=0; i<attrs.getLength();i++) {
         String attrName = attrs.getQName(i);
         // The name matches case-insensitively. Other attributes are left to the inherited
         // readAttrs.
         if (attrName.equalsIgnoreCase(TYPE_ATTR)) {
            c_type = attrs.getValue(i);
         }
      }
      
   }
   /**
    * Inherited temporaries are reset first, then the type.
    */
   public void clear() {
      super.clear();
      c_type = null;
   }
}
