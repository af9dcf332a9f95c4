package com.hp.csrd.patchcore.common.context;

import java.util.Comparator;

public class OSRankComparator implements Comparator
{
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/OSRankComparator.java 16 2005/10/21 12:29:02 -0600 builder $";


  /**
   * Primary comparison routine used for sorting, by rank.
   *
   * @param ctx1  The first OS
   * @param ctx2  The second OS
   *
   * @return    -1,0,1
   */
  public int compare(Object ctx1, Object ctx2)
  {
    int rank1 = ((OS) ctx1).getRank();
    int rank2 = ((OS) ctx2).getRank();

    // Ascending by rank. Equal ranks compare as 0 whatever the ids are.
    if (rank1 < rank2)
      return -1;
    if (rank1 > rank2)
      return 1;

    return 0;
  }

  /**
   * Checks whether 2 contexts are the same enough to discuss. For this, it must
   * have the same rank and the same Id.
   *
   * @param ctx1 First context
   * @param ctx2 Second context
   *
   * @return True if same enough
   */
  public boolean equals(Object ctx1, Object ctx2)
  {
    // A null on either side is never equal. Otherwise both arguments must be OS instances with the
    // same rank and the same id.
    if (ctx1 == null || ctx2 == null)
      return false;

    int rank1 = ((OS) ctx1).getRank();
    int rank2 = ((OS) ctx2).getRank();

    if (rank1 != rank2)
      return false;

    String name1 = ((OS) ctx1).getId().getId();
    String name2 = ((OS) ctx2).getId().getId();

    return name1.equals(name2);
  }

}
