package com.hp.csrd.patchcore.common.context;

import java.util.List;

/* 
 * This interface defines how a  "context applier", an object whose
 * applicability depends on some context. For example, an analysis
 * that applies only to HP-UX. it's not clear that this is the right
 * way to do it, but it's one way.
 */
public interface IContextApplies {
//RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/IContextApplies.java 18 2005/09/07 11:55:44 -0600 jdoe $";

   /** this is how the context applies: is only valid in this one, for example.
    *
    * If empty or missing, applies anywhere. Not sure about api. What if you wanted to know
    * only if it applies to HP-UX as opposed to everything else. a subrange? language access?
    */
   public boolean applies(ContextId id);

   /** what this plugin applies itself to.
    *
    * A List valued keyed by the object type; i.e, if just a list, then any List object. If
    * a Hashtable, then a keyed list?
    *
    * @return a List of Identifiers.
    */
   public List getApplies();

}
