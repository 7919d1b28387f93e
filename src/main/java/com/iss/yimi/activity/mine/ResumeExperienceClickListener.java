/*
 * Click listener that calls loadWorkExperience on the resume work experience screen on every
 * click.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

	class ResumeExperienceClickListener implements View.OnClickListener {

		final ResumeWorkExperienceActivity activity;
		ResumeExperienceClickListener(ResumeWorkExperienceActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {

			activity.loadWorkExperience();
			
		}

	}
