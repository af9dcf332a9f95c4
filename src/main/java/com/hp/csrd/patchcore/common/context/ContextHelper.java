package com.hp.csrd.patchcore.common.context;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Common helper functions for applying a context to an object.
 */
public abstract class ContextHelper {

   /**
    * does this object with an IId apply to
    * the dl?
    * @param item an IContextApplies
    * @param desiredClass the ContextId type to find
    * @return true if we have a context of desired class, otherwise false
    */
   public static boolean appliesTo(IContextApplies item, Class desiredClass) {
      // False for a null item, a null class, or a null applies list.
      if (item == null || desiredClass == null) {
         return false;
      }

      List applies = item.getApplies();
      if (applies == null) {
         return false;
      }
      Iterator it = applies.iterator();
      while (it.hasNext()) {
         Object o = it.next();
         // isInstance also matches subclasses, so asking for ContextId also finds GroupId entries.
         if (desiredClass.isInstance(o)) {
            return true;
         }
      }
      return false;
   }

   /**
    * get the contexts of the desired class this IContextApplies object applies to.
    * @param item an IContextApplies
    * @param desiredClass the ContextId type to find
    * @return the matching contexts; all contexts if desiredClass is null; null if item or its contexts are null
    */
   public static List getApplies(IContextApplies item, Class desiredClass) {
      if (item == null) {
         return null;
      }

      List applies = item.getApplies();
      // With no class given, the item's list is returned without filtering or copying here.
      if (applies == null || desiredClass == null) {
         return applies;
      }

      // Filtered results go into a new Vector, which is empty if nothing matches.
      List res = new Vector();
      Iterator it = applies.iterator();
      while (it.hasNext()) {
         Object o = it.next();
         if (desiredClass.isInstance(o)) {
            res.add(o);
         }
      }
      return res;
   }

   // get the first context of the desired class
   public static ContextId getFirstApplies(IContextApplies item, Class desiredClass) {
      // The first element is cast to ContextId, so with a null class the first entry of any type
      // must still be a ContextId.
      List l = getApplies(item, desiredClass);
      return (l == null || l.isEmpty() ? null : (ContextId) l.get(0));
   }
}
