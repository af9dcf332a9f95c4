package com.hp.csrd.patchcore.common.context;

/**
 * ID for a Group.
 *
 */
public class GroupId extends ContextId {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/GroupId.java 13 2005/08/08 10:39:26 -0600 jdoe $";

   // constants
   public static final String ID_TYPE = "group";

   /**
    * Construct a GroupId.
    */
   public GroupId(String ps) {
      super(ps);
   }

   /**
    * Overrides ContextId's "context" so groups carry their own id type.
    */
   public String getIdType() {
      return ID_TYPE;
   }
   
}
