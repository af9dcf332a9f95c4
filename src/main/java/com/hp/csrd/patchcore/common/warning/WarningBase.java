/*
 * Holds the text and up to three related items for a warning. A new instance starts with a default
 * localized text, made of key patch.text.unspecified and a fallback message; subclasses replace
 * that text and fill the item slots through the setters. getExplicit gathers the non-null slots,
 * and toString renders the current text.
 */
package com.hp.csrd.patchcore.common.warning;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Class WarningBase - base class for warnings.  Contains simple operations for generating explicit set and getting text.
 */
public class WarningBase implements Serializable
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/WarningBase.java 26 2006/01/11 12:48:39 -0700 asmith $";


  /**
   * Set in the constructor, so it is null only if a caller sets it so; toString would then throw
   * NullPointerException.
   */
  private LText localText = null;
  public final static String PATCH_TX_UNSPECIFIED = "patch.text.unspecified";
    /**
     * DEFAULT_KEY is an alias of PATCH_TX_UNSPECIFIED, so both name the same key.
     */
    public final static String DEFAULT_KEY = PATCH_TX_UNSPECIFIED;
    public final static String DEFAULT_MSG = "Unspecified user information";
  private IIdentified thisItem = null;
  private IIdentified thatItem = null;
  private IIdentified otherItem = null;

  public WarningBase()
  {
      setLocalText(new LText(DEFAULT_KEY,DEFAULT_MSG));
  }
  public LText getLocalText()
  {
    return(localText);
  }

  public IIdentified getThisItem()
  {
    return(thisItem);
  }

  public IIdentified getThatItem()
  {
    return(thatItem);
  }

  public IIdentified getOtherItem()
  {
    return(otherItem);
  }

  public void setLocalText(LText newLocalText)
  {
    this.localText = newLocalText;
  }

  public void setThisItem(
    IIdentified newThisItem)
  {
    this.thisItem = newThisItem;
  }

  public void setThatItem(
    IIdentified newThatItem)
  {
    this.thatItem = newThatItem;
  }

  public void setOtherItem(
    IIdentified newOtherItem)
  {
    this.otherItem = newOtherItem;
  }

	public List getExplicit()
	{
		// A fresh list is built on each call, in slot order this, that, other, skipping nulls; for
		// example, with only this and other set it returns two items. Callers may add to it, as
		// PatchConflict does.
		List res = new Vector();
		
		if (thisItem != null)
		{
			res.add(thisItem);
		}
		if (thatItem != null)
		{
			res.add(thatItem);
		}
		if (otherItem != null)
		{
			res.add(otherItem);
		}
		return(res);
	}

	public String toString()
	{
		return(this.getLocalText().toString());
	}

}
