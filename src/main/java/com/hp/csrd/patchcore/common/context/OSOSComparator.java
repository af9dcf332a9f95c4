package com.hp.csrd.patchcore.common.context;

import java.util.Comparator;

/**
 * Orders by the os part of the id alone, in plain string order, so "10.20" sorts before "9.0".
 */
public class OSOSComparator implements Comparator
{
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/OSOSComparator.java 14 2005/10/21 12:29:01 -0600 builder $";

  /**
   * Primary comparison routine used for sorting, by the os part of the id.
   *
   * @param ctx1  The first OS or OSId
   * @param ctx2  The second OS or OSId
   *
   * @return    negative, zero or positive
   */
  public int compare(Object ctx1, Object ctx2)
  {
    String os1 = "";
    String os2 = "";

    if (ctx1 instanceof OS)
      ctx1 = ((OS) ctx1).getId();

    if (ctx2 instanceof OS)
      ctx2 = ((OS) ctx2).getId();

    if (ctx1 instanceof OSId)
    {
       String[] phwos = ((OSId) ctx1).getPHWOS();
       os1 = phwos[2];
    }

    // An argument that is neither an OS nor an OSId compares as "".
    if (ctx2 instanceof OSId)
    {
      String[] phwos = ((OSId) ctx2).getPHWOS();
      os2 = phwos[2];
      
    }

    return os1.compareTo(os2);
  }

  /**
   * Checks whether 2 contexts are the same enough to discuss. For this, it must
   * have the same Id.
   *
   * @param ctx1 First context
   * @param ctx2 Second context
   *
   * @return True if same enough
   */
  public boolean equals(Object ctx1, Object ctx2)
  {
    // This overloads equals rather than overriding it. Both arguments must be OS instances, not
    // OSId.
    String name1 = ((OS) ctx1).getId().getId();
    String name2 = ((OS) ctx2).getId().getId();

    return name1.equals(name2);
  }

}
