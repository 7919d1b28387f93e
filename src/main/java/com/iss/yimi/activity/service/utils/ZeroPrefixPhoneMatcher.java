/*
 * Masks digit runs that start with 0 followed by a non-zero digit, starring the last four digits.
 * Twelve digits are always masked. Ten or eleven digits are masked when the last digit is the
 * final character, or when it is followed, after any spaces or hyphens, by a non-digit. Spaces and
 * hyphens between digits are skipped. On failure pos goes back to the starting 0, so later
 * matchers get the same character.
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

final class ZeroPrefixPhoneMatcher implements CharMatcher {
	@Override
	public boolean canStart(char ch) {
		return ch=='0';
	}
	

	@Override
	public boolean match(ScanContext ctx) {
		char[] chs=ctx.text;
		int idx=ctx.pos+1;
		ctx.pos=idx;
		if(idx==ctx.end)return true;
		//记录首个匹配到0的位置
		int cIdx=idx-1;
		//待替换的位置
		List<Integer> postMask=new ArrayList<>();
		// Counts the digits after the leading 0, so counts of 9, 10 and 11 mean ten, eleven and
		// twelve digits. Example: "057187654321" reaches 11 and becomes "05718765****".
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
				//0之后的首个数字不能是0
				if(oldLength==1) {
					//把不可能让其匹配的排除
					if((ch=='0')) {
						ctx.pos=cIdx;
						return false;
					}
				}
				//避免链接号码，直接中断
				else if(oldLength==11) {
					//记录区间并脱敏
					ctx.addSpan(cIdx, oldLength+1);
					maskTail(postMask, chs);
					return true;					
				}
				//已到文本末尾时，9位或10位也认为是号码
				else if(idx==ctx.end-1){
					// This check applies only when this digit is the final character. Trailing
					// spaces instead lead to NO_INDEX below, and the match fails.
					if(oldLength==9||oldLength==10) {
					ctx.addSpan(cIdx, oldLength+1);
					maskTail(postMask, chs);
					return true;
					}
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
					ctx.pos=cIdx;
					return false;
				}
				//继续下一个循环
				continue;
			default:
				//如果是9位、10位或者11位也认为是合理的，替换掉
				if(oldLength!=9&&oldLength!=10&&oldLength!=11) {
					 ctx.pos=cIdx;
					 return false;
				}else {
					ctx.addSpan(cIdx, oldLength+1);
					maskTail(postMask, chs);
					return true;
					
				}
			}
		}
		return false;
	}
	
	@Override
	public CharMatcher init() {
		return this;
	}
}
