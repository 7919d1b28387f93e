/*
 * When invoked, stores the held string as the birthday of the user reached through the
 * BirthdayDateSetListener's activity.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate.OperateCallback;

	class NameSaveCallback implements OperateCallback {

		final BirthdayDateSetListener outer;
		final String name;
		
		NameSaveCallback(BirthdayDateSetListener outer, String name){
			this.outer = outer;
			this.name = name;
		}
		
		@Override
		public void doingCallBack() {
			outer.activity.user.setBirthday(name);
		}

	}
