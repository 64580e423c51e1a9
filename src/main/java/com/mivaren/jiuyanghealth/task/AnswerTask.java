/*
 * Mutable holder pairing a type string, fixed at construction, with an answerNo string and two int
 * positions, oldPostion and postion, which stay 0 until their setters run.
 */
package com.mivaren.jiuyanghealth.task;

public class AnswerTask {
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	private String type;
	public int getOldPostion() {
		return oldPostion;
	}

	public void setOldPostion(int oldPostion) {
		this.oldPostion = oldPostion;
	}

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	public String getAnswerNo() {
		return answerNo;
	}

	public void setAnswerNo(String answerNo) {
		this.answerNo = answerNo;
	}

	private int oldPostion;
	private int postion;
	private String answerNo;

	/**
	 * type is the only value required up front; answerNo stays null until setAnswerNo is called.
	 */
	public AnswerTask(String type)
	{
		this.type=type;
	}
}
