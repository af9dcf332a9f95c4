package com.hp.csrd.patchcore.common.delivery;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 *  Identifier for a patch delivery host.
 * 
 */
public class DeliveryServerId
    extends Identifier {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/delivery/DeliveryServerId.java 10 2005/09/02 16:19:55 -0600 jdoe $";

  public static final String ID_TYPE = "deliveryServer";

  /**
   *  @param id a server delivery identifier
   */
  public DeliveryServerId(String id) {
    // Lower-casing means ids that differ only in case store the same value; a null id is passed on
    // unchanged.
    super(id != null ? id.toLowerCase() : null);
  }

  // implements the abstract base class
  public String getIdType() {
    return ID_TYPE;
  }
}
