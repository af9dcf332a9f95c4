/*
 * Shared static fixtures and bookkeeping for the tests: three user records, a list of patch set
 * ids, and eleven target systems that vary strategy mode and flags. Tests record failures with
 * addError and timings with fileTime, and the report methods print what has accumulated over the
 * whole JVM run, since none of the collections is ever cleared.
 */
package com.hp.csrd.patchcore.test;

import com.hp.csrd.patchcore.asl.callcontext.DefaultUserData;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class TestHelper
{
	
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/test/TestHelper.java 27 2006/12/01 09:59:14 -0700 devuser $"; 
		 
	public static DefaultUserData internalUser = new DefaultUserData("Internal",true,"John Q. Internal");
	public static DefaultUserData internalUserEmail = new DefaultUserData("Internal","internal@mail.example",true,"John Q. Internal");
	public static DefaultUserData externalUser = new DefaultUserData("External",false,"Jane Q. External");
	
	/**
	 * Filled by the static block below before targetSystems is built. The last target system holds
	 * this very Vector, so the declaration must stay above the array or that entry would receive
	 * null.
	 */
	public static Vector testPatchSets = new Vector();
	
	static {
		testPatchSets.add(new HPUXPatchSetId("model"));
		testPatchSets.add(new HPUXPatchSetId("OS"));
		testPatchSets.add(new HPUXPatchSetId("Best-of-Bundle"));
		testPatchSets.add(new HPUXPatchSetId("CDRom"));
		testPatchSets.add(new HPUXPatchSetId("Ethernet"));
	}
	
	 /**
	  * The entries differ only in id, labels, solution mode and boolean flags; only "patchSets"
	  * passes a non-empty fourth vector.
	  */
	 public static final TargetSystem[] targetSystems = 
	 { new TargetSystem(new SystemId("hpRecommendedInc"), "hpRecommended ITRC", "test hpRecommended with Incomplete Mode", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,true,false,false,true,false,true,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("hpRecommendedComp"), "hpRecommended SWA", "test hpRecommended with Recommended Mode", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_RECOMMENDED,IStrategy.APPLIC_INSTALLED,true,false,false,true,false,true,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("critical"), "critical", "test critical", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,false,true,false,false,false,false,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("update"), "update", "test update", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,false,false,true,false,false,false,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("warn"), "warn", "test crit/noCrit warning", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,false,false,false,true,true,false,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("useQPK"), "useQPK", "test useQPK", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,false,false,false,false,false,true,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("detailed"), "detailed", "test detailed", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,true,true,true,true,true,true,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("allAvail"), "allAvail", "test allAvail", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,false,false,false,false,false,false,true,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("allAllInc"), "allAll ITRC", "test allAll with Incomplete Mode", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,true,true,true,true,true,true,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("allAllRec"), "allAll SWA", "test allAll with RecommendedMode", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_RECOMMENDED,IStrategy.APPLIC_INSTALLED,true,true,true,true,true,true,false,
			 		new Vector(),new Vector(),new Vector(),new Vector()),
	   new TargetSystem(new SystemId("patchSets"), "patchSets", "test patchSets", 
			 		IStrategy.RECOMMENDED,IStrategy.SOLN_INCOMPLETE,IStrategy.APPLIC_INSTALLED,false,false,false,false,false,false,false,
			 		new Vector(),new Vector(),new Vector(),testPatchSets)
	 };
	 	     	     	     	     	     	     	

	/**
	 * Collects every reported message for reportErrors and keeps growing across tests, because
	 * nothing removes entries.
	 */
	private static Vector errors = new Vector();
	
	public static void addError(String s)
	{
		System.out.println("Error:"+s);
	    errors.add(s);
	}

	public static void addError(PatchSystem ps, TargetSystem ts, String s)
	{
		// Prefixes the message with both ids, for example "(ps1,hpRecommendedInc): missing patch".
		String fileme = "("+ps.getId()+","+ts.getId()+"): "+s;
		TestHelper.addError(fileme);
	}
	
	public static void reportErrors()
	{
		System.out.println(":::Number of errors "+errors.size());
		for (int i=0; i<errors.size(); i++)
		{
			String e = (String)errors.elementAt(i);
			System.out.println(e);
		}
	}

	/**
	 * Maps each attribute name to a Pair of total milliseconds (Long) and call count (Integer);
	 * being a TreeMap, it makes reportTimes list the names in sorted order.
	 */
	public static TreeMap times = new TreeMap();

	/**
	 * startTime and endTime measure wall-clock milliseconds: pass the value from startTime to
	 * endTime to get the elapsed time.
	 */
	public static long startTime() {
		return System.currentTimeMillis();
	}

	public static long endTime(long startTime) {
		long endTime = System.currentTimeMillis();
		long duration = endTime - startTime;
		return duration;
	}

	public static void fileTime(String attr, long time) {
		// The first sample for a name creates a pair with count 1; later samples replace it with a
		// new pair holding the summed total and the incremented count.
		Pair p = (Pair)times.get(attr);
		if (p == null) {
			Pair np = new Pair(new Long(time),new Integer(1));
			times.put(attr,np);
		} else {
			long newTotal = time+((Long)p.getFirst()).longValue();
			int count = 1+((Integer)p.getSecond()).intValue();
			Pair np = new Pair(new Long(newTotal),new Integer(count));
			times.put(attr,np);
		}
	}

	/**
	 * Prints one "TIME:" line listing all the names and adds the same duration to each, so one
	 * measurement counts toward several categories.
	 */
	public static void fileTime(String[] attrs, long time) {
		System.out.print("TIME: ");
		for (int i=0; i<attrs.length; i++) {
			if (i != 0) System.out.print(", ");
			System.out.print(attrs[i]);
			fileTime(attrs[i],time);
		}
		System.out.println(": "+time);
	}

	public static void reportTimes() {
		System.out.println("Timing Report");
		Iterator i = times.keySet().iterator();
		while (i.hasNext()) 
		{
			String key = (String)i.next();
			Pair p = (Pair)times.get(key);
			long total = ((Long)p.getFirst()).longValue();
			int count = ((Integer)p.getSecond()).intValue();
			// The average uses integer division: samples of 120 and 80 print "load 200/2=100". The
			// count is at least 1, because fileTime creates each entry with count 1.
			System.out.println("   "+key+" "+total+"/"+count+"="+(total/count));
		}
	}

}
