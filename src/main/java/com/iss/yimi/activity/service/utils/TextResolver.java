/*
 * Masks contact-like tokens in text in place: IDs after a 微/v/V or q/Q prefix, digit runs starting
 * with 1 or 0, and runs of nine or more digits. mask copies the text to a char array, and scan
 * walks it, offering each position to the matchers, in list order, whose canStart accepts the
 * character. A matcher reads and moves ctx.pos, records a MaskSpan on success and stars characters
 * in the array. ScanContext.advance steps one character but jumps over recorded spans, flipping
 * the shared static stateHolder when it does so. Matchers compare the flag before and after a step
 * to drop matches that reach masked text.
 */
package com.iss.yimi.activity.service.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TextResolver
 * 对文本中的微信号、QQ号、电话号码等联系方式进行脱敏
 */
public class TextResolver {
	
	interface StateFlag{
		/**
		 * 翻转标志位
		 */
		public void flip();
		/**
		 * 取标志位状态
		 */
		int getState();
	}
	private static int maskCount=4;
	static Set<Character> ignoredChars=new HashSet<Character>();
	static {
		// This block must run before ignoredArray and the matcher block below, because both read
		// ignoredChars during class initialization.
		ignoredChars.add(' ');ignoredChars.add('-');
	}
	static char[] ignoredArray=toCharArray(ignoredChars);
	/**
	 * 匹配过程中允许跳过的非字母数字字符个数
	 */
	static int maxSkips=2;
	
	static int NO_INDEX=-1;
	
	/**
	 * The order decides priority: a 1 is offered to the mobile matcher before the nine-digit one,
	 * and a 0 goes to the zero-prefix matcher first.
	 */
	private static List<CharMatcher> matchers=new ArrayList<CharMatcher>();
	static {
		matchers.add(new WeChatIdMatcher().init());
		matchers.add(new QqNumberMatcher().init());
		matchers.add(new MobilePhoneMatcher().init());
		matchers.add(new ZeroPrefixPhoneMatcher().init());
		matchers.add(new EightDigitNumberMatcher().init());
	}
	/**
	 * 返回所有的CharMatcher的扩展列表，用于扩展
	 * @return CharMatcher匹配器列表
	 */
	public static List<CharMatcher> getMatchers(){
		return matchers;		
		}
	
	/**
	 * 最小长度
	 */
	public static int minLength=7;
	
	/**
	 * 状态标识翻转
	 */
	static StateFlag stateHolder=new StateFlagImpl();
	
	static char[] toCharArray(Collection<Character> chars) {
		char[] re=new char[chars.size()];
		Character[] cs=chars.toArray(new Character[chars.size()]);
		for (int i = 0, l =cs.length ; i <l; i++) {
			re[i]=cs[i];
		}
		return re;
	}
	
	/**
	 * 把最后maskCount个位置上的字符替换为*
	 */
	public static void maskTail(Integer[] pm,int maskCount,char[] cs) {
		// Example: nine positions with maskCount 4 give maskIdx 5, so the characters at pm[5]
		// through pm[8] become '*'. With fewer than four positions, all of them are starred.
		int maskIdx=Math.max(0, pm.length-maskCount);
		for (int i = maskIdx,l = pm.length; i <l; i++) {
			cs[pm[i]]='*';
		}
	}
	
	public static void maskTail(List<Integer> pm,int maskCount,char[] cs) {
		maskTail(pm.toArray(new Integer[pm.size()]), maskCount,cs);
	}
	public static void maskTail(List<Integer> pm,char[] cs) {
		maskTail(pm.toArray(new Integer[pm.size()]), maskCount,cs);
	}
	
	public static String mask(String text) {
		// Null, or text shorter than minLength characters, comes back unchanged.
		if(text==null||text.length()<minLength)return text;
		char[] chs=text.toCharArray();
		return scan(new ScanContext(chs));
	}
	
	//依次用各匹配器扫描文本，匹配到的部分就地替换为*
	private static String scan(ScanContext ctx) {
		char[] chs=ctx.text;
		int l=chs.length;
		loop:
		while(ctx.pos<l) {
			char ch=chs[ctx.pos];
			int j=0;
			int le=matchers.size();
			while(true) {
				// When j runs out, or when a matcher succeeds, control leaves this if and scan
				// advances past spaces, hyphens and masked spans to the next position.
				if(j<le) {
					CharMatcher m=matchers.get(j);
					if(!m.canStart(ch)) {
						j++;
						continue;
					}
					boolean re=m.match(ctx);
					//已经走到末尾
					if(ctx.pos==NO_INDEX) {
						break loop;
					}
					//没有匹配上，从当前位置换下一个匹配器
					if(!re) {
						// A failed matcher may have moved pos; the digit matchers reset it to
						// their start. ch is therefore reread at pos before the next matcher is
						// tried.
						ch=chs[ctx.pos];
						j++;
						continue;
					}
				}
				//找到下一个可能的位置
				ctx.pos=ctx.advancePast(ctx.pos,stateHolder, ignoredArray);
				if(ctx.pos==NO_INDEX) {
					break loop;
				}
				continue loop;
			}
		}
		return new String(chs);
	}
	
	static class ScanContext {
		char[] text;
		int end;
		/**
		 * 记录当前部分匹配结果
		 */
		List<MaskSpan> spans;
		/**
		 * 记录当前部分匹配位置
		 */
		int pos;
		public ScanContext(char[] chs) {
			this.text=chs;
			end=chs.length;
			pos=0;
			spans=new ArrayList<>();
		}
		
		public void addSpan(int start, int length) {
			this.spans.add(new MaskSpan(start, length));
		}
		
		/**
		 * 返回下一个位置，跳过已匹配的区间
		 * @param index 当前位置
		 */
		public int advance(int index,StateFlag stateHolder){
			//找到后继位置
			int idx=index+1;
			//已知的结果
			if(spans==null||spans.size()==0) {
				return idx>=end?NO_INDEX:idx;
			}
			//否则判断是否重叠了
			int nextidx=spans.get(0).next(index, stateHolder, this);
			for (int i = 1, l = spans.size(); i < l; i++) {
				int n=spans.get(i).next(index, stateHolder, this);
				nextidx=(n==NO_INDEX||nextidx==NO_INDEX)?NO_INDEX:Math.max(n, nextidx);
			}
			return nextidx;
		}
		
		/**
		 * 返回下一个不在ignored中的字符位置
		 * @param index
		 * @param stateHolder
		 * @param ignored
		 */
		public int advanceSkipping(int index,StateFlag stateHolder,Set<Character> ignored) {
			int idx=advance(index, stateHolder);
			//存在
			while(idx!=NO_INDEX&&ignored.contains(text[idx])) {
				idx=advance(idx, stateHolder);
			}
			return idx;
		}
		
		/**
		 * 跳过
		 * @param index
		 * @param stateHolder
		 * @param chs 要跳过的字符
		 */
		public int advancePast(int index,StateFlag stateHolder,char[] chs) {
			int idx=advance(index, stateHolder);
			ed:
			while(idx!=NO_INDEX) {
				for (int i = 0, l = chs.length; i <l; i++) {
					//继续前进，跳过指定字符
					if(chs[i]==text[idx]) {
						idx=advance(idx, stateHolder);
						continue ed;
					}
				}
				//不是要跳过的字符
				break ;
			}
			return idx;
		}
	}

	/**
	 * 规则匹配器
	 *
	 */
	interface CharMatcher{
		/**
		 * 是否可以以某字符串起头
		 * @param ch 字符串起头
		 * @return true/false
		 */
		boolean canStart(char ch);
		
		/**
		 * 匹配某个规则，
         * ctx.pos指向当前字符，
		 * @param ctx 匹配上下文
		 * @return true/false：true-匹配成功
		 */
		boolean match(ScanContext ctx);
		
		/**
		 * 初始化规则
		 */
		CharMatcher init();
	}
	
	/**
	 * 记录已匹配的区间，扫描时跳过该区间
	 *
	 */
	static class MaskSpan{
		/**
		 * 变化开始位置
		 */
		int start;
		/**
		 * 变化数量
		 */
		int length;
		
		public MaskSpan(int start, int length) {
			this.start = start;
			this.length = length;
		}

		/**
		 * 取下一个有效字符位置
		 * @param index 当前位置
		 * @param stateHolder 状态切换位置
		 * @param ctx
		 */
		public int next(int index,StateFlag stateHolder, ScanContext ctx) {
			// Example: a span with start 3 and length 4, given index 4, yields idx 5. That lies
			// inside positions 3 to 6, so the flag flips and 7 is returned if the text is longer
			// than 7.
			int idx=index+1;
			//之前，返回下一个字符位置
			if(idx<start) {
				return idx;
			}
			//之间？，直接返回跳过的状态
			if(idx<start+length) {
				//将标志位的状态设置为相反值
				stateHolder.flip();				
				//下一个字符绕过
				idx=start+length;
			}
			return idx>=ctx.end?NO_INDEX:idx;
		}
	}
	
}
