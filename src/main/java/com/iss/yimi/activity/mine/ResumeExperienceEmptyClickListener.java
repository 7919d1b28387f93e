/*
 * Click listener tied to the resume work experience screen whose onClick takes no action when an
 * attached view is clicked.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

	class ResumeExperienceEmptyClickListener implements View.OnClickListener {

		final ResumeWorkExperienceActivity activity;
		ResumeExperienceEmptyClickListener(ResumeWorkExperienceActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {

		}

	}
