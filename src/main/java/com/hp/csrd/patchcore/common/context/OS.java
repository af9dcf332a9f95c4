package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.StringTokenizer;

/**
 * This class represents an OS Level in the OS Level Hierarchy.
 */

public class OS extends Context {

   // constants

   public static final boolean HASAGGR_DEF = false;
   public static final boolean HASINDIV_DEF = true;
   public static final int RANK_DEF = 0;

   // fields
   private boolean hasAggr = HASAGGR_DEF;
   private boolean hasIndiv = HASINDIV_DEF;
   private int rank = RANK_DEF;
   private String searchOverride = null;
   private String searchString = null;

   /**
    * Construct an OSLevel.
    * 
    * @param id id for the OSLevel
    */
   public OS(Identifier id) {
      super(id);
   }

   /**
    * Creates a new OS object.
    */
   public OS(Identifier id, boolean hasAggr, boolean hasIndiv, int rank, String searchOverride) {
      super(id);
      setHasAggr(hasAggr);
      setHasIndiv(hasIndiv);
      setRank(rank);
      setSearchOverride(searchOverride);
   }

   /**
    * getOSId
    * 
    * @return the id of this OS
    */
   public OSId getOSId() {
      // Requires the id to be an OSId, although the constructors accept any Identifier.
      return (OSId) id;
   }

   /**
    * hasAggr
    * 
    * @return true, an OS is an aggregate OS, if it has at 
    * least one next level OS
    */
   public boolean hasAggr() {
      return hasAggr;
   }

   /**
    * setHasAggr
    * 
    * @param hasAggr aggr means there is at least one next level OS
    */
   public void setHasAggr(boolean hasAggr) {
      this.hasAggr = hasAggr;
   }

   /**
    * hasIndiv
    * 
    * @return true, if this OS has at least one individual OS id as part of the OS Level
    */
   public boolean hasIndiv() {
      return hasIndiv;
   }

   /**
    * setHasIndiv
    * 
    * @param hasIndiv at least one individual OS in the level.
    */
   public void setHasIndiv(boolean hasIndiv) {
      this.hasIndiv = hasIndiv;
   }

   /**
    * getRank
    * 
    * @return an initial guess at how necessary this OS is to patch for.
    */
   public int getRank() {
      return rank;
   }

   /**
    * setRank
    * 
    * @param rank an initial guess at how necessary this OS is to patch for.
    */
   public void setRank(int rank) {
      this.rank = rank;
   }

   /**
    * "hpux" becomes "hp-ux". "mpeix", "firmware" and "mv" return null so the platform is left out.
    * Any other token passes through unchanged.
    */
   private static String platformSearch(String token) {
      if ("hpux".equals(token)) {
         return "hp-ux";
      } else if ("mpeix".equals(token) || "firmware".equals(token) || "mv".equals(token)) {
         return null;
      }
      return token;
   }

   /** 
    * Build the search string for an OS id.
    * 
    * @param id the OS id
    * @return search string
    */
   public static String getSearchString(Identifier id) {
      // e.g. hpux:800:11i gives "hp-ux and s800 and 11i"
      StringBuffer res = new StringBuffer();
      // The id text must hold at least one non-colon token, or nextToken throws. Empty tokens are
      // dropped, so "hpux::11i" gives "hp-ux and 11i".
      StringTokenizer tokenizer = new StringTokenizer(id.toString(), ":");
      // the first token is the platform
      String platform = tokenizer.nextToken();
      String pSearch = platformSearch(platform);
      // A skipped platform adds no leading " and ", e.g. "mpeix:6.5" gives "6.5".
      if (pSearch != null) {
         res.append(pSearch);
         if (tokenizer.hasMoreTokens()) {
            res.append(" and ");
         }
      }

      while (tokenizer.hasMoreTokens()) {
         String tokenString = tokenizer.nextToken();

         // Minor translation for hpux sub-platform
         if (platform.equals("hpux")) {
            if (tokenString.equals("700")) {
               tokenString = "s700";
            }
            if (tokenString.equals("800")) {
               tokenString = "s800";
            }
         }

         res.append(tokenString);

         if (tokenizer.hasMoreTokens()) {
            res.append(" and ");
         }
      }

      return res.toString();
   }

   /** 
    * Get search string for this OS. This can be cached.
    * 
    * @return search string
    */
   public String getSearchString() {
      // A null or empty value counts as unset, so an empty override falls back to the string
      // derived from the id.
      if (searchString == null || searchString.length() <= 0) {
         searchString = getSearchString(getId());
      }
      return searchString;
   }

   /**
    * setSearchOverride
    * 
    * @param searchOverride search override can be used to override search 
    * string in cases where string does not match regex
    */
   public void setSearchOverride(String searchOverride) {
      // The override also replaces the cached string. Setting null makes the next getSearchString
      // rebuild from the id.
      this.searchOverride = searchOverride;
      searchString = searchOverride;
   }

   /**
    * getSearchOverride
    * 
    * @return search override
    */
   public String getSearchOverride() {
      return searchOverride;
   }

   public String toString() {
      // The cached search string is not included in the text, only the override.
      return "{" + super.toString() + hasAggr + "," + hasIndiv + "," + rank + "," + (searchOverride != null ? searchOverride.toString() : "") + "}";
   }
}
