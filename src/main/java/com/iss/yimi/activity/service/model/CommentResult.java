/*
 * Holds the outcome of a comment request: a code and a message, plus cursor and lastId for paging,
 * all read and written through plain accessors.
 */
package com.iss.yimi.activity.service.model;

public class CommentResult {

    /**
     * 分页标记
     */
    String cursor;
    /**
     * 最后一条
     */
    String lastId;
    String message;
    /**
     * A primitive int, so a result whose code was never set reads as 0.
     */
    int code;


	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
        return code;
    }

    public String getCursor() {
        return cursor;
    }

    public String getLastId() {
        return lastId;
    }

    public String getMessage() {
        return message;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
