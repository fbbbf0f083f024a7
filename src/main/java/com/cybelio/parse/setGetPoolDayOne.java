/*
 * Holds one polling-station record, with its identifiers, poll totals, problem and contact fields,
 * as strings through getter and setter pairs with no checks.
 */
package com.cybelio.parse;

public class setGetPoolDayOne {

	/**
	 * No field has a default, so each getter returns null until its setter runs; numbers such as
	 * TotalPoll and Percentage stay text.
	 */
	private String PS;
	private String Mobile_No;
	private String PSName;
	private String TotalPoll;
	private String Percentage;
	private String AC;
	private String PollResumed;
	private String Problem;
	private String ro_number;
	private String so_number;
	private String po_number;
	private String rc_inf_receivetxt;

	public String getPS() {
		return PS;
	}
	public void setPS(String pS) {
		PS = pS;
	}
	public String getMobile_No() {
		return Mobile_No;
	}
	public void setMobile_No(String mobile_No) {
		Mobile_No = mobile_No;
	}
	public String getPSName() {
		return PSName;
	}
	public void setPSName(String pSName) {
		PSName = pSName;
	}
	public String getTotalPoll() {
		return TotalPoll;
	}
	public void setTotalPoll(String totalPoll) {
		TotalPoll = totalPoll;
	}
	public String getPercentage() {
		return Percentage;
	}
	public void setPercentage(String percentage) {
		Percentage = percentage;
	}
	public String getAC() {
		return AC;
	}
	public void setAC(String aC) {
		AC = aC;
	}
	public String getPollResumed() {
		return PollResumed;
	}
	public void setPollResumed(String pollResumed) {
		PollResumed = pollResumed;
	}
	public String getProblem() {
		return Problem;
	}
	public void setProblem(String problem) {
		Problem = problem;
	}
	public String getRo_number() {
		return ro_number;
	}
	public void setRo_number(String ro_number) {
		// The parameter has the same name as the field, so this. is needed here and in the three
		// setters below; without it the assignment would only change the parameter.
		this.ro_number = ro_number;
	}
	public String getSo_number() {
		return so_number;
	}
	public void setSo_number(String so_number) {
		this.so_number = so_number;
	}
	public String getPo_number() {
		return po_number;
	}
	public void setPo_number(String po_number) {
		this.po_number = po_number;
	}
	public String getRc_inf_receivetxt() {
		return rc_inf_receivetxt;
	}
	public void setRc_inf_receivetxt(String rc_inf_receivetxt) {
		this.rc_inf_receivetxt = rc_inf_receivetxt;
	}
	
	
	
}
