/*
 * Identified node in a context hierarchy that holds its parent's Identifier and a list of child
 * OSIds. A context with no parent counts as top level, and one with no child ever added counts as
 * a leaf.
 */
package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.common.id.Identified;
import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.List;
import java.util.Vector;

/**
 * Base class for Contexts. Does not implement IContextApplies interface.
 */
public class Context extends Identified {

   // fields
   Identifier parent = null;
   List children = null;

   public Context(Identifier id) {
      super(id);
   }

   public Context(Identifier id, Identifier parent) {
      super(id);
      setParent(parent);
   }

   public void setParent(Identifier parent) {
      this.parent = parent;
   }

   public Identifier getParent() {
      return parent;
   }

   public boolean isTopLevel() {
      return (parent == null);
   }

   public boolean isLeaf() {
      return (children == null);
   }

   public List getChildren() {
      return children;
   }

   public void addChild(OSId osid) {
      // The list is created on the first addChild, so isLeaf stays true until then, and an id
      // already in the list (by equals) is not added again.
      if (children == null) {
         children =  new Vector();
      } 
      if (! children.contains(osid)) { 
         children.add(osid);
      }
   }

   /**
    * Only the parent appears here; the children are left out.
    */
   public String toString() {
      return "{" + super.toString() + (parent != null ? parent.toString() : "") + "}";
   }

}
