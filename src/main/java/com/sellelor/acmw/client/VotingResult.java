/*
 * A plain data holder for one vote's outcome. It keeps the question, up to nine choice texts with
 * matching vote counts, the noVotes count, whether the tally completed, and each party's vote
 * keyed by party name.
 */
package com.sellelor.acmw.client;

import java.util.HashMap;
import java.util.Map;

public class VotingResult {

	public String question;

	public String choiceText1;

	public String choiceText2;

	public String choiceText3;

	public String choiceText4;

	public String choiceText5;

	public String choiceText6;

	public String choiceText7;

	public String choiceText8;

	public String choiceText9;

	public int noVotes;

	public int votesFor1;

	public int votesFor2;

	public int votesFor3;

	public int votesFor4;

	public int votesFor5;

	public int votesFor6;

	public int votesFor7;

	public int votesFor8;

	public int votesFor9;

	/**
	 * The counts above should be read as final only when this flag is true.
	 */
	public boolean tallyCompleted;

	/**
	 * 参与者投票的记录<br/>
	 * Key:参与者名称<br/>
	 * Value: 投票结果
	 */
	public Map<String, Integer> partyVotingResult = new HashMap<String, Integer>();

}
