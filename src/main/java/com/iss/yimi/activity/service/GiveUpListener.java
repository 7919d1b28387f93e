package com.iss.yimi.activity.service;

/**
 * The owner of a prompt's OK button (TalkItemClickListener); the dialog's own dismissal does the work.
 */
interface GiveUpListener {
}
