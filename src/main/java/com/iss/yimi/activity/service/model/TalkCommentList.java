/*
 * Wraps a list of TalkComment objects. The list is null until setComments is called.
 */
package com.iss.yimi.activity.service.model;

import java.util.List;

public class TalkCommentList {
	private List<TalkComment> comments;

	public List<TalkComment> getComments() {
		return comments;
	}

	public void setComments(List<TalkComment> comments) {
		this.comments = comments;
	}
}
