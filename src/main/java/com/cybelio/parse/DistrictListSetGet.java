/*
 * Plain holder for one district's name and id as strings. Both are null until set.
 */
package com.cybelio.parse;

public class DistrictListSetGet {
	private String DistrictName,DistrictId;

	public String getDistrictName() {
		return DistrictName;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}

	public String getDistrictId() {
		return DistrictId;
	}

	public void setDistrictId(String districtId) {
		DistrictId = districtId;
	}
}
