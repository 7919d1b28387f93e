/*
 * Masks eleven-digit numbers that start with 1 and have 3, 4, 5, 7 or 8 as the second digit,
 * starring the last four digits. Spaces and hyphens between digits are skipped by advancePast and
 * fall inside the recorded span. On any failure pos is reset to the starting 1, so scan offers the
 * same character to the later matchers.
 */
package com.iss.yimi.activity.service.utils;

import static com.iss.yimi.activity.service.utils.TextResolver.NO_INDEX;
import static com.iss.yimi.activity.service.utils.TextResolver.ignoredArray;
import static com.iss.yimi.activity.service.utils.TextResolver.maskTail;
import static com.iss.yimi.activity.service.utils.TextResolver.stateHolder;

import java.util.ArrayList;
import java.util.List;

import com.iss.yimi.activity.service.utils.TextResolver.CharMatcher;
import com.iss.yimi.activity.service.utils.TextResolver.ScanContext;

final class MobilePhoneMatcher implements CharMatcher {
	@Override
	public boolean canStart(char ch) {
		return ch=='1';
	}
	

	@Override
	public boolean match(ScanContext ctx) {
		char[] chs=ctx.text;
		int idx=ctx.pos+1;
		ctx.pos=idx;
		if(idx==ctx.end)return true;
		//记录首个匹配到1的位置
		int cIdx=idx-1;
		//待替换的位置
		List<Integer> postMask=new ArrayList<>();
		// Counts the digits after the leading 1, so a count of 10 means eleven digits. Example:
		// "13812345678" reaches 10 at its last digit, and span(0,11) plus maskTail give
		// "1381234****".
		int oldLength=0;
		while(idx<ctx.end) {
			char ch=chs[idx];
			
			//需要特上是否匹配到数字
			switch(ch) {
			case '0':case '1':case '2':case '3':
			case '4':case '5':case '6':case '7':case '8':case '9':
				//记录已经匹配的字符个数(不包括首个)
				oldLength++;
				//加入待替换的字符的位置
				postMask.add(idx);
				//1之后的首个数字只能是3,4,5,7,8，其他数字异常
				if(oldLength==1) {
					//把不可能让其匹配的排除
					if(ch!='3'&&ch!='4'&&ch!='5'&&ch!='7'&&ch!='8') {
						ctx.pos=cIdx;
						return false;
					}
				}
				//避免链接号码，直接中断
				else if(oldLength==10) {
					//记录区间并脱敏
					ctx.addSpan(cIdx, idx-cIdx+1);
					maskTail(postMask, chs);
					return true;					
				}
				//不然的话忽略，进行下一步
				int flag=stateHolder.getState();
				idx=ctx.advancePast(idx,stateHolder, ignoredArray);
				ctx.pos=idx;
				//匹配状态已经被修改了，那就走人
				if(flag!=stateHolder.getState()) {
					ctx.pos=cIdx;
					return false;
				}
				//已经都过完了的
				if(idx==NO_INDEX) {
					// The text ended short of eleven digits. Unlike the nine-digit matcher, this
					// reports failure, so later matchers still see the start.
					ctx.pos=cIdx;
					return false; 
				}
				//继续下一个循环
				continue;
			default:
				 ctx.pos=cIdx;
				 return false;
			}
		}
		return false;
	}

	@Override
	public CharMatcher init() {
		return this;
	}
}
