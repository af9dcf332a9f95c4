package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.Vector;

/**
 * The factory class for creating a PatchSystemAnalyzer, given its id.
 */
public class PatchSystemAnalyzerFactory
{
  /** Header string for source control. */
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSystemAnalyzerFactory.java 26 2006/06/05 17:16:50 -0600 jdoe $";

  /**
   * id type for the core patch analyzer, which finds recommendations for all
   * installable patches.
   */
  public static final PatchAnalyzerId INSTALLED_PATCH_ANALYZER
      = new PatchAnalyzerId("INSTALLED_PATCH");

  /**
   * id type for the core patch analyzer, which finds recommendations for all
   * patches whether or not they are installable.
   */
  public static final PatchAnalyzerId WARNING_CRITICAL_PATCH_ANALYZER
      = new PatchAnalyzerId("CRITICAL_WARNING");

  /**
   * id type for the core patch analyzer, which finds recommendations for NON_CRITICAL
   * warning patches whether or not they are installable.
   */
  public static final PatchAnalyzerId WARNING_NONCRITICAL_PATCH_ANALYZER
      = new PatchAnalyzerId("NONCRITICAL_WARNING");

  /**
   * id type for the quality pack patch analyzer.
   */
  public static final PatchAnalyzerId QUALITY_PACK_ANALYZER
      = new PatchAnalyzerId("QUALITY_PACK");

  /**
   * id type for the critical set patch analyzer.
   */
  public static final PatchAnalyzerId CRITICAL_SET_ANALYZER
      = new PatchAnalyzerId("CRITICAL_SET");

  /**
   * id type for the security set patch analyzer.
   */
  public static final PatchAnalyzerId SECURITY_SET_ANALYZER
      = new PatchAnalyzerId("SECURITY_SET");

  /**
   * id type for the explicit patch analyzer, which finds recommendations for
   * patches explicitly requested by the user.
   */
  public static final PatchAnalyzerId EXPLICIT_PATCH_ANALYZER
      = new PatchAnalyzerId("EXPLICIT_PATCH");

  /**
   * id type for the explicit patch chain analyzer, which finds recommendations for
   * patches explicitly requested by the user, plus their obsoletion chains
   */
  public static final PatchAnalyzerId EXPLICIT_PATCH_CHAIN_ANALYZER
      = new PatchAnalyzerId("EXPLICIT_PATCH_CHAIN");

  /**
   * id type for the forced explicit patch analyzer, which finds recommendations
   * for patches found in matching entitlement documents.
   */
  public static final PatchAnalyzerId MANDATORY_PATCH_ANALYZER
      = new PatchAnalyzerId("MANDATORY_PATCH");

  /**
   * id type for the candidate patch analyzer, which finds recommendations
   * for patches explicitly requested by the user for diagnostic purposes.
   */
  public static final PatchAnalyzerId CANDIDATE_PATCH_ANALYZER
      = new PatchAnalyzerId("CANDIDATE_PATCH");

  /**
   * id type for the patch set patch analyzer, which finds recommendations
   * for all patches in specified patch set.
   */
  public static final PatchAnalyzerId PATCHSET_PATCH_ANALYZER
      = new PatchAnalyzerId("PATCH_SET");

  /**
   * id type for the fileset analyzer, which finds recommendations that
   * correspond to installed fileset revisions.
   */
  public static final PatchAnalyzerId INSTALLED_FILESET_ANALYZER
      = new PatchAnalyzerId("INSTALLED_FILESET");

  /**
   * id type for the rules analyzer, which finds recommendations according to
   * the set of dependencies and corrections.
   */
  public static final PatchAnalyzerId RULES_ANALYZER
      = new PatchAnalyzerId("RULES");

  /**
   * id type for the master patch analyzer.
   */
  public static final PatchAnalyzerId SYSTEM_ANALYZER
      = new PatchAnalyzerId("SYSTEM");

  /**
   * id type for the DepotUpdate analyzer.
   */
  public static final PatchAnalyzerId DEPOT_UPDATE_ANALYZER
      = new PatchAnalyzerId("DEPOT_UPDATE");

  /**
   * singleton instance of this class.
   */
  private static PatchSystemAnalyzerFactory instance = null;

  /**
   * private constructor; the singleton is obtained through getInstance().
   */
  private PatchSystemAnalyzerFactory()
  {
  }

  /**
   * Creates an instance of a PatchSystemAnalyzer based on the given AnalyzerId.
   *
   * @param aid the PatchAnalyzerId to instantiate.
   * @return the PatchSystemAnalyzer
   * @throws PatchException if analyzer ID not recognized
   */
  public IPatchSystemAnalyzer create(PatchAnalyzerId aid)
      throws PatchException
  {
    // Each call builds a new analyzer object, so two calls never return the same instance.
    PatchSystemAnalyzerBase base;

    // A null aid throws NullPointerException here, before any branch is tried.
    if (aid.equals(INSTALLED_PATCH_ANALYZER))
    {
      base = new InstalledPatchAnalyzer();
    }
    else if (aid.equals(WARNING_CRITICAL_PATCH_ANALYZER))
    {
      base = new WarningCriticalPatchAnalyzer();
    }
    else if (aid.equals(WARNING_NONCRITICAL_PATCH_ANALYZER))
    {
      base = new WarningNonCriticalPatchAnalyzer();
    }
    else if (aid.equals(QUALITY_PACK_ANALYZER))
    {
      base = new QualityPackAnalyzer();
    }
    else if (aid.equals(CRITICAL_SET_ANALYZER))
    {
      base = new CriticalPatchAnalyzer();
    }
    else if (aid.equals(SECURITY_SET_ANALYZER))
    {
      base = new SecurityPatchAnalyzer();
    }
    else if (aid.equals(EXPLICIT_PATCH_ANALYZER))
    {
      base = new ExplicitPatchAnalyzer();
    }
    else if (aid.equals(EXPLICIT_PATCH_CHAIN_ANALYZER))
    {
      base = new ExplicitPatchChainAnalyzer();
    }
    else if (aid.equals(MANDATORY_PATCH_ANALYZER))
    {
      // MANDATORY_PATCH_ANALYZER maps to ForcedExplicitPatchAnalyzer even though the names differ.
      // The unit test checks this pairing.
      base = new ForcedExplicitPatchAnalyzer();
    }
    else if (aid.equals(CANDIDATE_PATCH_ANALYZER))
    {
      base = new CandidatePatchAnalyzer();
    }
    else if (aid.equals(PATCHSET_PATCH_ANALYZER))
    {
      base = new PatchSetAnalyzer();
    }
    else if (aid.equals(RULES_ANALYZER))
    {
      base = new RulesAnalyzer();
    }
    else if (aid.equals(SYSTEM_ANALYZER))
    {
      base = new SystemAnalyzer();
    }
    else if (aid.equals(DEPOT_UPDATE_ANALYZER))
    {
      base = new DepotUpdateAnalyzer();
    }
    else
    {
      // Every id without a branch above lands here. Of the ids declared in this class,
      // INSTALLED_FILESET_ANALYZER is one of them.
      throw new InvalidFieldException("business", aid, " unknown analyzer");
    }

    return base;
  }

  /**
   * Gets the vector of PatchAnalyzerId for all the currently available analyzers.
   *
   * @return all the currently available analyzers.
   * @throws PatchException don't believe this can throw an exception
   */
  public Vector getAllAvailAnalyzerIds()
      throws PatchException
  {
    // A new Vector is built on each call, so a caller that edits the result does not change what
    // later callers get.
    Vector allIds = new Vector();

    // The order of these lines is the order callers see. The list holds 13 ids. The test requires
    // more than 11, so removing two entries makes it fail. RULES_ANALYZER and
    // INSTALLED_FILESET_ANALYZER are not in this list.
    allIds.addElement(INSTALLED_PATCH_ANALYZER);
    allIds.addElement(WARNING_CRITICAL_PATCH_ANALYZER);
    allIds.addElement(WARNING_NONCRITICAL_PATCH_ANALYZER);
    allIds.addElement(QUALITY_PACK_ANALYZER);
    allIds.addElement(CRITICAL_SET_ANALYZER);
    allIds.addElement(SECURITY_SET_ANALYZER);
    allIds.addElement(EXPLICIT_PATCH_ANALYZER);
    allIds.addElement(EXPLICIT_PATCH_CHAIN_ANALYZER);
    allIds.addElement(MANDATORY_PATCH_ANALYZER);
    allIds.addElement(CANDIDATE_PATCH_ANALYZER);
    allIds.addElement(PATCHSET_PATCH_ANALYZER);
    allIds.addElement(SYSTEM_ANALYZER);
    allIds.addElement(DEPOT_UPDATE_ANALYZER);

    return allIds;
  }

  /**
   * Get the singleton instance of this class.
   *
   * @return returns the singleton instance
   */
  public static PatchSystemAnalyzerFactory getInstance()
  {
    // The instance is created on the first call, and every later call returns that same object.
    if (instance == null)
    {
      instance = new PatchSystemAnalyzerFactory();
    }

    return instance;
  }
}
