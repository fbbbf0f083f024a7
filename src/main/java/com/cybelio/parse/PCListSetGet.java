/*
 * Plain holder pairing a PcDistrictName with a PcDistrictID, set and read through accessors; both
 * start null.
 */
package com.cybelio.parse;

public class PCListSetGet {
	private String PcDistrictName,PcDistrictID;

	public String getPcDistrictName() {
		return PcDistrictName;
	}

	public void setPcDistrictName(String pcDistrictName) {
		PcDistrictName = pcDistrictName;
	}

	public String getPcDistrictID() {
		return PcDistrictID;
	}

	public void setPcDistrictID(String pcDistrictID) {
		PcDistrictID = pcDistrictID;
	}
}
