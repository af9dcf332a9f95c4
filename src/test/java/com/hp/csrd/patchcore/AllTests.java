/*
 * Gathers the build's tests into one JUnit suite by calling each test class's static suite method.
 */
package com.hp.csrd.patchcore;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * The tests that run in the build: the older tests that need no catalog data, and the sample
 * catalog tests.
 */
public class AllTests {
    /**
     * TestSuite runs its tests in the order they are added, so this list also fixes the run order.
     * A test class left out of it does not run through this suite.
     */
    public static Test suite() {
        // This name is what a JUnit runner shows for the top-level suite.
        TestSuite suite = new TestSuite("patchcore");
        // These classes live in subpackages and are written out in full because only junit types
        // are imported. Each must offer a public static suite method returning a Test.
        suite.addTest(com.hp.csrd.patchcore.asl.analyzer.PatchSystemAnalyzerFactoryTest.suite());
        suite.addTest(com.hp.csrd.patchcore.asl.callcontext.DefaultUserDataTest.suite());
        suite.addTest(com.hp.csrd.patchcore.asl.callcontext.NoCallContextTest.suite());
        suite.addTest(com.hp.csrd.patchcore.asl.callcontext.ObjectCacheSessionDataTest.suite());
        suite.addTest(com.hp.csrd.patchcore.asl.data.ReasonStructureHelperTest.suite());
        suite.addTest(com.hp.csrd.patchcore.asl.data.ReasonStructureTest.suite());
        suite.addTest(com.hp.csrd.patchcore.cbo.strategy.PatchStrategyTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.aggr.AggrContentIdTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.aggr.AggrContentTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.aggr.ReleaseTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.artifact.ArtifactTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.context.OSIdTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.context.OSTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.doc.DocTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.fileset.SoftwareSpecTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.i18n.LTextTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.id.IDComparatorTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.id.IdentifiedHelperTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.id.IdentifierFactoryTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.patch.PatchIdTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.patch.PatchTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.product.ProductIdTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.related.CartTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.related.ObjectRowTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.related.ObjectSetTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.rule.FSInstalledTriggerTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.search.SearchControlTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.search.SearchStringFilterTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.selections.SelectionsTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.system.PatchSystemDescriptionTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.system.PatchSystemTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.system.SystemIdTest.suite());
        suite.addTest(com.hp.csrd.patchcore.common.target.TargetSystemTest.suite());
        suite.addTest(com.hp.csrd.patchcore.exception.ExceptionTest.suite());
        suite.addTest(com.hp.csrd.patchcore.util.PairTest.suite());
        suite.addTest(com.hp.csrd.patchcore.util.StringHelperTest.suite());
        suite.addTest(com.hp.csrd.patchcore.util.TreeNodeTest.suite());
        suite.addTest(com.hp.csrd.patchcore.util.log.PatchLogTest.suite());
        suite.addTest(com.hp.csrd.patchcore.util.objectcache.ObjectCacheTest.suite());
        // The classes from here on share this package and need no qualifier. CatalogServicesTest,
        // AssessmentTest, AnalyzersTest and DocumentsAndUtilitiesTest all extend
        // SampleCatalogTest.
        suite.addTest(ExampleTest.suite());
        suite.addTest(CatalogServicesTest.suite());
        suite.addTest(SystemSpecificationsTest.suite());
        suite.addTest(AssessmentTest.suite());
        suite.addTest(AnalyzersTest.suite());
        // DocumentsAndUtilitiesTest is added last. Its tests install a logger and a property
        // provider through static setters on PatchLog and PatchProperties, and add base paths to
        // SimplePropProvider, so these settings are held outside any one test instance.
        suite.addTest(DocumentsAndUtilitiesTest.suite());
        return suite;
    }
}
