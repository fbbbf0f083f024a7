/*
 * Holds one row of poll-progress figures as plain text through getter and setter pairs, with no
 * logic between them.
 */
package com.cybelio.parse;

public class PollProgressReportGridSetGet {

	/**
	 * Counts and percentages are kept as strings exactly as set and are never parsed, checked or
	 * totalled here. Each field is null until its setter runs.
	 */
	private String TotalElecFromTotalPs;
	private String VotingPsCount;
	private String PollPercent;
	private String Name;
	private String TotalPsCount;
	private String TotalVotersReoprtedPS;
	private String TotalPoll;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPollPercent() {
		return PollPercent;
	}
	public void setPollPercent(String pollPercent) {
		PollPercent = pollPercent;
	}
	public String getTotalElecFromTotalPs() {
		return TotalElecFromTotalPs;
	}
	public void setTotalElecFromTotalPs(String totalElecFromTotalPs) {
		TotalElecFromTotalPs = totalElecFromTotalPs;
	}
	public String getTotalPoll() {
		return TotalPoll;
	}
	public void setTotalPoll(String totalPoll) {
		TotalPoll = totalPoll;
	}
	public String getTotalPsCount() {
		return TotalPsCount;
	}
	public void setTotalPsCount(String totalPsCount) {
		TotalPsCount = totalPsCount;
	}
	public String getTotalVotersReoprtedPS() {
		return TotalVotersReoprtedPS;
	}
	public void setTotalVotersReoprtedPS(String totalVotersReoprtedPS) {
		TotalVotersReoprtedPS = totalVotersReoprtedPS;
	}
	public String getVotingPsCount() {
		return VotingPsCount;
	}
	public void setVotingPsCount(String votingPsCount) {
		VotingPsCount = votingPsCount;
	}
}
