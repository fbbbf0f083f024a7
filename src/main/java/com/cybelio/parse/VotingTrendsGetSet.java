/*
 * Holds one set of voting-trend values as strings through getter and setter pairs.
 */
package com.cybelio.parse;

public class VotingTrendsGetSet {

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until set,
	 * though a setter still accepts and stores null.
	 */
	private String LastUpdateTime="",PollPercent="",Total_PS="",PSReported="",PSReportedElec="",Vtr="";

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}

	public String getPollPercent() {
		return PollPercent;
	}

	public void setPollPercent(String pollPercent) {
		PollPercent = pollPercent;
	}

	public String getPSReported() {
		return PSReported;
	}

	public void setPSReported(String pSReported) {
		PSReported = pSReported;
	}

	public String getPSReportedElec() {
		return PSReportedElec;
	}

	public void setPSReportedElec(String pSReportedElec) {
		PSReportedElec = pSReportedElec;
	}

	public String getTotal_PS() {
		return Total_PS;
	}

	public void setTotal_PS(String total_PS) {
		Total_PS = total_PS;
	}

	public String getVtr() {
		return Vtr;
	}

	public void setVtr(String vtr) {
		Vtr = vtr;
	}

	
	
	
}
