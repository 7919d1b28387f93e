/*
 * Masks runs of nine or ten consecutive digits, starring the last four digits after the first one.
 * match steps with ScanContext.advance, which skips no characters, so a space or hyphen ends the
 * run. stateHolder is read before each step so that a jump over an already-masked span can be
 * noticed.
 */
package com.iss.yimi.activity.service.utils;

import static com.iss.yimi.activity.service.utils.TextResolver.NO_INDEX;
import static com.iss.yimi.activity.service.utils.TextResolver.maskTail;
import static com.iss.yimi.activity.service.utils.TextResolver.stateHolder;

import java.util.ArrayList;
import java.util.List;

import com.iss.yimi.activity.service.utils.TextResolver.CharMatcher;
import com.iss.yimi.activity.service.utils.TextResolver.ScanContext;

/**
 * 八位以上的数字串号
 *
 */
final class EightDigitNumberMatcher implements CharMatcher {
	@Override
	public boolean canStart(char ch) {
		return ch>='0'&&ch<='9';
	}
	

	@Override
	public boolean match(ScanContext ctx) {
		char[] chs=ctx.text;
		int idx=ctx.pos+1;
		ctx.pos=idx;
		if(idx==ctx.end)return true;
		//记录首个匹配到数字的位置
		int cIdx=idx-1;
		//待替换的位置
		List<Integer> postMask=new ArrayList<>();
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
				//避免链接号码，直接中断
				if(oldLength==8) {
					// Nine digits have been reached, and a tenth that follows directly is also
					// taken. Example: "987654321" gives span(0,9) and stars pm positions 5 to 8,
					// so the text becomes "98765****".
					int nextIdx=ctx.advance(idx,stateHolder);
					char nextCh=nextIdx==NO_INDEX?' ':chs[nextIdx];
					if(nextCh>='0'&&nextCh<='9') {
						oldLength++;
						postMask.add(nextIdx);
					}
					//记录区间并脱敏
					ctx.addSpan(cIdx, oldLength+1);
					maskTail(postMask, chs);
					return true;					
				}
				//不然的话忽略，进行下一步
				int flag=stateHolder.getState();
				idx=ctx.advance(idx,stateHolder);
				ctx.pos=idx;
				//匹配状态已经被修改了，那就走人
				if(flag!=stateHolder.getState()) {
					return false;
				}
				//已经都过完了的
				if(idx==NO_INDEX) {
					// The text ended before nine digits were found. Returning true with pos at
					// NO_INDEX makes scan stop, and nothing is masked.
					return true;
				}
				//继续下一个循环
				continue;
			default:
				// pos returns to the start, so the non-digit is still tried by the other matchers.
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
