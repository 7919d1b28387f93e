package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A past message session, with the fields of Session, kept in its own table.
 */
@Table(name = "session_history")
public class SessionHistory extends Session {
}
