/*
 * Plain holder for one assembly constituency entry, with an id and a display name as strings,
 * filled by GetACList.
 */
package com.cybelio.parse;

public class ACListSetGet {
	
	private String ACDistrictId;
	private String ACDistrictName;
	
	public String getACDistrictId() {
		return ACDistrictId;
	}
	public void setACDistrictId(String aCDistrictId) {
		ACDistrictId = aCDistrictId;
	}
	public String getACDistrictName() {
		return ACDistrictName;
	}
	public void setACDistrictName(String aCDistrictName) {
		ACDistrictName = aCDistrictName;
	}

}
