package com.huawei.cloudsop.snb.southcbb.constants;

/**
 * Scheduler names kept as lowercase string values.
 */
public class LvsScheduleAlgorithm {
	// Round Robin
	public static final String RR = "rr";
	// Weighted Round Robin
	public static final String WRR = "wrr";
	// Source Hashing
	public static final String SH = "sh";
	// Destination Hashing
	public static final String DH = "dh";
	// Least Connection
	public static final String LC = "lc";
	// Weighted Least Connection
	public static final String WLC = "wlc";
	// Shortest Expected Delay Scheduling
	public static final String SED = "sed";
	// Never Queue Scheduling
	public static final String NQ = "nq";
	// Locality-Based Least Connections
	public static final String LBLC = "lblc";
	// Locality-Based Least Connections with Replication scheduling
	public static final String LBLCR = "lblcr";
	
	/**
	 * True only for an exact, case-sensitive match with one of the ten constants. Null, "RR" or "
	 * rr" give false.
	 */
	public static boolean checkScheduleAlgorithm(String algorithm){
		if(!RR.equals(algorithm) && !WRR.equals(algorithm) && !SH.equals(algorithm) && !DH.equals(algorithm) 
				&& !LC.equals(algorithm) && !WLC.equals(algorithm) && !SED.equals(algorithm)
				&& !NQ.equals(algorithm) && !LBLC.equals(algorithm) && !LBLCR.equals(algorithm)){
			return false;
		}
		
		return true;
	}
}
