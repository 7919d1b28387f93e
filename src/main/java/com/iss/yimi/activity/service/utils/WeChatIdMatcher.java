/*
 * Masks an ID of six or more letters and digits that follows a 微, v or V prefix, starring its last
 * four characters. init fills the prefix and separator arrays and must run before canStart. From
 * the prefix, match skips one run of 信, 号, spaces and hyphens, then skips only spaces and hyphens;
 * any other character counts as a skip, up to maxSkips. A change in stateHolder during a step
 * drops the match when it would reach already-masked text.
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
 * 匹配以微/v/V开头的微信号
 */
final class WeChatIdMatcher implements CharMatcher {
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
		prefixChars.add('微');prefixChars.add('v');prefixChars.add('V');
		
		//分隔符部分
		separators.addAll(separators);
		// The prefix characters are not separators here, so a repeated v or V after the prefix is
		// read as part of the ID.
		separators.add('信');separators.add('号');
		separators.addAll(ignoredChars);
		//转为数组
		separatorArray=TextResolver.toCharArray(separators);
		prefixArray=TextResolver.toCharArray(prefixChars);
		return this;
	}

	@Override
	public boolean match(ScanContext ctx) {
		char[] chs=ctx.text;
		int idx=ctx.pos;
		//待替换的位置
		List<Integer> postMask=new ArrayList<>();
		int status=-1;
		int skips=0;
		int oldLength=0;
		int cIdx=-1;
		while(idx<ctx.end) {
			char ch=chs[idx];
			//加上匹配到前缀，记录前缀位置
			if(status==-1&&(ch=='微'||ch=='v'||ch=='V')) {
				status++;
				cIdx=idx;
			}
			//其他字母&数字是不允许，直接忽略掉,除非已经开始匹配到前缀
			else if(status!=-1){
				//需要特上是否匹配到字符
				if((ch>='A'&&ch<='Z')||(ch>='a'&&ch<='z')||(ch>='0'&&ch<='9')) {
					//记录已经匹配的字符个数（不包括首个）
					oldLength++;
					//加入待替换的字符的位置
					postMask.add(idx);
					
					//当位数大于5位时，出现于标准不合的字符即可替换说服
					if(oldLength>5) {
						// Example: in "微信号: wx123456" the colon counts as one skip. Once the 6 has
						// no letter or digit after it, the positions of 3456 are starred, giving
						// "微信号: wx12****".
						int nextIdx=ctx.advancePast(idx, stateHolder, ignoredArray);
						char nextC=nextIdx==NO_INDEX?' ':chs[nextIdx];
						//过滤掉合理字符后，不是字母或者数字，即可替换成功
						if(nextIdx==NO_INDEX||
								!((nextC>='A'&&nextC<='Z')||(nextC>='a'&&nextC<='z')||(nextC>='0'&&nextC<='9'))) {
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
			//否则赶紧跳出，没必要搞了
			else {
				// Reached only when the starting character is not a prefix character.
				return false;
			}
			
			//step ,找到一下个位置,准备开始了
			int flag=stateHolder.getState();
			//step，如果已经匹配上前缀，下一个字符肯定时微信指定的分隔符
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
