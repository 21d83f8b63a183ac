/*
 * Plain holder for one customer-service question and its reply, with a getter and setter for each
 * field. Nothing is checked, so any field may be null until it is set.
 */
package com.obbenex.sdk.bean;

/**
 * A customer-service question and its reply, each with its date.
 */
public class FeedBackProblem {

	private String question;
	/**
	 * The dates are kept as strings, as given, and are never parsed.
	 */
	private String question_date;
	private String feedback;
	private String feedback_date;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestion_date() {
		return question_date;
	}

	public void setQuestion_date(String question_date) {
		this.question_date = question_date;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getFeedback_date() {
		return feedback_date;
	}

	public void setFeedback_date(String feedback_date) {
		this.feedback_date = feedback_date;
	}
}
