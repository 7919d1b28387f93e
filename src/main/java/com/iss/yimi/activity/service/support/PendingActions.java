package com.iss.yimi.activity.service.support;

/**
 * Actions a screen keeps to run later, e.g. a comment to send once the user has logged in.
 */
public class PendingActions {

	public interface CommentAction {
		void execute();
	}
}
