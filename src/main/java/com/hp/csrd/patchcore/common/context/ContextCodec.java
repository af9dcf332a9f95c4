/*
 * Extends the identified codec with a Context's parent link: the parent Identifier is written as a
 * nested parent entity, and when parsed it goes to an IdentifierCodec whose result is kept in
 * c_parent. populate copies c_parent onto a Context. There is no getCurrentObj here; subclasses
 * such as GroupCodec create the object and call populate.
 */
package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.common.id.IdentifiedCodec;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Codec for (de)serializing a Context object.
 *
 */
public class ContextCodec extends IdentifiedCodec {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/ContextCodec.java 8 2006/02/04 21:38:42 -0700 jdoe $";

   // constants
   public static final String PARENT_ENTITY = "parent";
   
   public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
      super.writeEntities(obj, out, ctx);
      
      Context context = (Context) obj;
      
      // Only the parent is written; the children list is not serialized.
      CodecHelper.serialize(context.getParent(), PARENT_ENTITY, out, ctx);
   }

   Identifier c_parent = null;
   protected void populate(Context context) {
      super.populate(context);
      
      context.setParent(c_parent);
   }

   // Setter based on name. Use this if no setting logic other than simple assignment.
   public void returnObject(String name, Object returnVal) {
      if (PARENT_ENTITY.equalsIgnoreCase(name)) {
         // The cast relies on readEntity having handed the parent element to an IdentifierCodec.
         c_parent = (Identifier) returnVal; 
      } else {
         super.returnObject(name,returnVal);
      }
   }
  
   public CodecDefault readEntity(String name,Attributes attrs) {
      if (PARENT_ENTITY.equalsIgnoreCase(name)) {
         return new IdentifierCodec();
      } else {
         return super.readEntity(name,attrs);
      }
   }

   /**
    * The superclass temps are reset first, then c_parent, so the next context parsed starts
    * without a parent.
    */
   public void clear() {
      super.clear();
      c_parent = null;
   }
   
}
