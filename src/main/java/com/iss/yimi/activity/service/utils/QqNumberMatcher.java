/*
 * Masks a run of six or more digits that follows a q or Q prefix, starring its last four digits.
 * init must run before canStart because it fills the prefix and separator arrays. match walks
 * forward from the prefix. Directly after the prefix, a run of q, Q, 号, spaces and hyphens is
 * skipped; after that only spaces and hyphens are skipped, and any other non-digit counts as a
 * skip. A change in stateHolder during a step ends the match when it would step over an
 * already-masked span.
 */
package com.iss.yimi.activity.service.utils;

import static com.iss.yimi.activity.service.utils.TextResolver.NO_INDEX;
import static com.iss.yimi.activity.service.utils.TextResolver.ignoredArray;
import static com.iss.yimi.activity.service.utils.TextResolver.ignoredChars;
import static com.iss.yimi.activity.service.utils.TextResolver.maskTail;
import static com.iss.yimi.activity.service.utils.TextResolver.maxSkips;
import static com.iss.yimi.activity.service.utils.TextResolver.stateHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.iss.yimi.activity.service.utils.TextResolver.CharMatcher;
import com.iss.yimi.activity.service.utils.TextResolver.ScanContext;

/**
 * 匹配以q/Q开头的QQ号
 */
final class QqNumberMatcher implements CharMatcher {
	private Set<Character> separators=new HashSet<Character>();
	private char[] separatorArray;
	private Set<Character> prefixChars=new HashSet<>();
	private char[] prefixArray;
	
	@Override
	public boolean canStart(char ch) {
		for (int i = 0, l = prefixArray.length; i < l; i++) {
			if(ch==prefixArray[i])return true;
		}
		return false;
	}

	@Override
	public CharMatcher init() {
		//前缀部分
		prefixChars.add('Q');prefixChars.add('q');
		//分隔符部分
		separators.addAll(prefixChars);
		separators.add('号');
		separators.addAll(ignoredChars);
		//转为数组
		prefixArray=TextResolver.toCharArray(prefixChars);
		separatorArray=TextResolver.toCharArray(separators);
		return this;
	}

	@Override
	public boolean match(ScanContext ctx) {
		char[] chs=ctx.text;
		int idx=ctx.pos;
		//待替换的位置
		List<Integer> postMask=new ArrayList<>();
		// The value is -1 before the prefix, 0 right after it, and the latest position after that,
		// so separatorArray is used only for the first step.
		int status=-1;
		// Counts the non-digit characters after the prefix that are not skipped as separators.
		// More than maxSkips of them makes the match fail.
		int skips=0;
		int oldLength=0;
		int cIdx=-1;
		while(idx<ctx.end) {
			char ch=chs[idx];
			//加上匹配到前缀，记录前缀位置
			if(status==-1&&(ch=='q'||ch=='Q')) {
				status++;
				cIdx=idx;
			}
			//其他字母&数字是不允许，直接忽略掉,除非已经开始匹配到前缀
			else if(status!=-1){
				//需要特上是否匹配到字符
				if((ch>='0'&&ch<='9')) {
					//记录已经匹配的字符个数（不包括首个）
					oldLength++;
					//加入待替换的字符的位置
					postMask.add(idx);
					// Example: in "QQ号 12345678" the final 8 has no digit after it, so the
					// positions of 5678 are starred, giving "QQ号 1234****".
					if(oldLength>5) {
						int nextIdx=ctx.advancePast(idx, stateHolder, ignoredArray);
						char nextC=nextIdx==NO_INDEX?' ':chs[nextIdx];
						//过滤掉合理字符后，不是数字，即可替换成功
						if(nextIdx==NO_INDEX||
								(nextC<'0'||nextC>'9')) {
							ctx.addSpan(cIdx, idx-cIdx);
							maskTail(postMask, chs);
							return true;
						}						
					}
				}
				//不然的话忽略，进行下一步
				else {
					skips++;
					//跳过的字符不能超过maxSkips个
					if(skips>maxSkips)return false;	
				}				
			}
			
			//step
			int flag=stateHolder.getState();
			//step，如果已经匹配上前缀，下一个字符可能是分隔符
			//step，先过了再说
			if(status==-1) 
				idx=ctx.advance(idx, stateHolder);
			//已经碰到了第一个字符，后面可能是分隔符，也可能是其它字符
			else if(status==0) 
				idx=ctx.advancePast(idx,stateHolder, separatorArray);
			else idx=ctx.advancePast(idx,stateHolder, ignoredArray);
			
			ctx.pos=idx;
			//已开始匹配后，状态记为当前位置
			if(status!=-1)status=idx;
			
			//匹配状态已经被修改了，那就走人
			if(flag!=stateHolder.getState())return false;
			//已经都过完了的
			if(idx==NO_INDEX)return true;
		}
		return false;
	}

}
