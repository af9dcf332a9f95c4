package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * ID for a Context
 */
public class ContextId extends Identifier {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/ContextId.java 4 2005/10/04 17:07:40 -0600 jdoe $";
   
   // constants
   public static final String ID_TYPE = "context";

   /**
    * test ID 'all'...
    */
   public static final ContextId ALL = new ContextId("all"); 

   /**
    * Constructs a context ID.
    */
   public ContextId(String ctx) {
      super(ctx);
   }

   /**
    * Subclasses override this, e.g. GroupId returns "group".
    */
   public String getIdType() {
      return ID_TYPE;
   }
}
