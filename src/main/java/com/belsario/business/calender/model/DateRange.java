/*
 * Immutable term value that ScheduleLoader builds from a getTermInfo reply. Its strings are stored
 * exactly as received and are not parsed.
 */
package com.belsario.business.calender.model;

/**
 * 一个学期：起止日期（yyyy-MM-dd）和学期代码（"学年-第几学期"，如 "2026-1"）
 */
public class DateRange {
	private final String startDate;
	private final String endDate;
	private final String term;

	public DateRange(String startDate, String endDate, String term) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.term = term;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getTerm() {
		return term;
	}
}
