/*
 * Checks that NoCallContext hands out user, session and transaction objects that answer with fixed
 * values: "UNKNOWN" for ids and names, false for role checks, null for cached objects and empty
 * iterators. Writes to either cache may throw OperationUnavailableException, which is swallowed.
 * Every other call must complete without an exception. The last two tests also pin
 * CallContextBase's log message and its static session-id helper when parts are null.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.common.delivery.DeliveryServerId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.OperationUnavailableException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class NoCallContextTest extends PatchCoreTest {
	
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/NoCallContextTest.java 2 2007/01/02 16:51:23 -0700 devuser $";

	/**
	 * Created with each test instance, and JUnit 3 builds one instance per test method, so no
	 * context object is shared between tests.
	 */
	NoCallContext ncc = new NoCallContext();
	
	String AREA = "area";
	String KEY = "key";
	String VALUE = "value";
	String METRIC = "metric";
	DeliveryServerId DELIVERYSERVERID = new DeliveryServerId("DeliveryServerId");
	SystemId TARGETID = new SystemId("targetId");
	String TARGETXML = "<hello/>";
	

	public NoCallContextTest(String name) {
		super(name);
	}

	public void testUser() {
		
		try {
			IUserData user = ncc.getUserData();
			assertEquals(user.getUserId(),"UNKNOWN");
			assertEquals(user.getUserEmail(),"UNKNOWN");
			assertEquals(user.canSeeAllPatches(),false);
			assertEquals(user.isInternal(),false);
			assertEquals(user.canRequestPatchesViaMedia(),false);
			assertEquals(user.getUserName(),"UNKNOWN");
			// Compared with equals against a newly built id, since getPreferredServer returns a
			// new object on each call.
			assertEquals(user.getPreferredServer(),new DeliveryServerId("UNKNOWN"));
			// The set, put and remove calls that follow only have to complete without throwing.
			user.setPreferredServer(DELIVERYSERVERID);
			assertEquals(user.getTargetXML(TARGETID),null);
			user.putTargetXML(TARGETID,TARGETXML);
			user.removeTargetXML(TARGETID);
			assertEquals(user.getObject(AREA,KEY),null);
			assertEquals(user.getObject(KEY),null);
			// Only OperationUnavailableException is tolerated here. The test passes whether or not
			// the put throws it, and any other exception reaches the outer catch and fails the
			// test.
			try {
				user.putObject(KEY,VALUE);
			} catch (OperationUnavailableException x) {}
			try {
			user.putObject(AREA,KEY,VALUE);
			} catch (OperationUnavailableException x) {}
			user.removeObject(AREA,KEY);
			user.removeObject(KEY);
			user.clear();
			user.clear(AREA);
			// Even after the attempted puts, both iterators must be empty.
			Iterator it = user.areas();
			assertFalse(it.hasNext());
			it = user.keys(AREA);
			assertFalse(it.hasNext());
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception : " + e.getMessage());
		}
	}

	public void testSession() {
		
		try {
			ISessionData session = ncc.getSessionData();
			assertEquals(session.getObject(AREA,KEY),null);
			assertEquals(session.getObject(KEY),null);
			try {
				session.putObject(KEY,VALUE);
			} catch (OperationUnavailableException x) {}
			try {
			session.putObject(AREA,KEY,VALUE);
			} catch (OperationUnavailableException x) {}
			session.removeObject(AREA,KEY);
			session.removeObject(KEY);
			assertEquals(session.getSessionID(), "UNKNOWN");
			session.clear();
			session.clear(AREA);
			Iterator it = session.areas();
			assertFalse(it.hasNext());
			it = session.keys(AREA);
			assertFalse(it.hasNext());
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception : " + e.getMessage());
		}
	}

	public void testTransaction() {
		
		try {
			ITransaction trans = ncc.getTransaction();
			trans.startCBOTime(this, METRIC);
			trans.endCBOTime(this, METRIC);
			trans.logServicePerformanceInfo(this, KEY,VALUE);
			trans.logServiceBusinessActivity(this, KEY, VALUE);
			assertEquals(trans.getTransactionId(),"UNKNOWN");
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception : " + e.getMessage());
		}
	}

	public void testGetLogMessage() {
		
		try {
			// The message is the transaction id, a bar, then the session id. With all three parts
			// null, fixed tokens fill both places, while the NoCallContext parts give "UNKNOWN |
			// UNKNOWN".
			CallContextBase ccb = new CallContextBase(null,null,null);
			assertEquals("notransactionid | nosessionid", ccb.getLogMessage());
			assertEquals("UNKNOWN | UNKNOWN", ncc.getLogMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception : " + e.getMessage());
		}
	}

	public void testGetSessionId() {
		
		try {
			// The static helper gives null for a null context and for one without session data,
			// and the session's id otherwise.
			assertEquals(null, CallContextBase.getSessionId(null));
			CallContextBase ccb = new CallContextBase(null,null,null);
			assertEquals(null, CallContextBase.getSessionId ( ccb ));
			assertEquals("UNKNOWN", CallContextBase.getSessionId(ncc));
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception : " + e.getMessage());
		}
	}

	public static Test suite() {
        TestSuite suite = new TestSuite();
        
        suite.addTest(new NoCallContextTest("testUser"));
        suite.addTest(new NoCallContextTest("testSession"));
        suite.addTest(new NoCallContextTest("testTransaction"));
        suite.addTest(new NoCallContextTest("testGetLogMessage"));
        suite.addTest(new NoCallContextTest("testGetSessionId"));
        return suite;
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
