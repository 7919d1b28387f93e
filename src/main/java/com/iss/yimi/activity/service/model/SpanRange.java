/*
 * Holds a CommentResult with int start, end and offset and a double ratio. The accessors set and
 * return these values without checks, so any field never set stays null or zero.
 */
package com.iss.yimi.activity.service.model;

public class SpanRange {
	CommentResult span;
	int start;
	int end;
	int offset;
	
	
	public CommentResult getSpan() {
		return span;
	}
	public int getEnd() {
		return end;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getOffset() {
		return offset;
	}
	public int getStart() {
		return start;
	}
	public void setSpan(CommentResult span) {
		this.span = span;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public double getRatio() {
		return ratio;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	double ratio;
}
