/*
 * Context subtype for a patchset group that adds a free-form type string alongside the id and
 * parent that Context holds.
 */
package com.hp.csrd.patchcore.common.context;

/**
 * Context Group (Patchset Group) class.
 * 
 *
 */
public class Group extends Context { 
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/Group.java 20 2005/11/30 18:03:54 -0700 jdoe $";

   // constants
   public static final String PATCHSETGROUP = "patchsetgroup";

   private String type = null;

   /**
    * Construct a Group.
    */
   public Group(GroupId id) {
      super(id);
   }

   public Group(GroupId id, String type) {
      super(id);
      setType(type);
   }


   /**
    * Both constructors accept only a GroupId, so this cast holds for ids set through them.
    */
   public GroupId getGroupId() {
      return (GroupId) getId();
   }

   public void setType(String type) {
      this.type = type;
   }

   public String getType() {
      return type;
   }

   /**
    * The type is appended as it is, so an unset type prints as "null".
    */
   public String toString() {
      return "{" + super.toString() + type + "}";
   }
   
}
