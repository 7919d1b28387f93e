/*
 * Masks WeChat IDs, QQ numbers and mobile and landline phone numbers inside free text by
 * overwriting the last four matched characters with '*'. filter(String) wraps the text in an
 * ExpressionObject and walks it one character at a time. Each Expression in result whose subscribe
 * accepts the current character runs its own scan from eo.position, moving that shared cursor and
 * recording the letter or digit indices it counted. On success it locks the matched span and masks
 * those indices. ExpressionObject.getNext skips locked spans through LockInfo and flips the shared
 * status object on each jump, so a scanner compares status before and after a step to notice it
 * ran into an earlier match.
 */
package com.iss.yimi.activity.service.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordsFilterUtils {
	
	/**
	 * 匹配成功后隐藏（替换为*）的末尾字符个数
	 */
	private static int HIDE_LENGTH = 4;
	
	/**
	 * Separators stepped over inside any match: space and '-', added by init(); globalIgnoresChar
	 * holds the same characters as an array for the char[] getNext overload.
	 */
	private static Set<Character> globalIgnores = new HashSet<Character>();
	/**
	 * 微信号、QQ号中允许出现的非法字符的最大个数
	 */
	private static int GlobalLength = 2;
	
	/**
	 * Returned by getNext when the next index would reach the end of the text; filters also leave
	 * it in eo.position, which stops the main loop.
	 */
	private static int EOF = -1;
	
	/**
	 * 存在风险的表达式集合
	 */
	private static List<Expression> result = new ArrayList<Expression>();
	
	private static char[] globalIgnoresChar;
	
	static {
		// init() runs here, before MIN_LENGTH and status further down are assigned, so code it
		// executes directly must not read those fields; the expressions only touch status later,
		// inside filter.
		init();
	}
	
	/**
	 * Unboxes the characters into a primitive array for the linear membership loops; element order
	 * follows iteration order, which does not matter because the arrays are only searched.
	 */
	static char[] toArray(Collection<Character> set) {
		char[] result = new char[set.size()];
		Character[] c = set.toArray(new Character[set.size()]);
		for (int i = 0; i < c.length; i++)
			result[i] = c[i];
		return result;
	}
	
	/**
	 * Builds the five expressions in the order they are tried for each character: WeChat,
	 * Q-prefixed QQ, mobile, landline, bare-digit QQ. globalIgnores is filled first because the
	 * two letter-prefixed expressions copy it in their own init().
	 */
	private static void init() {
		globalIgnores.add(' ');
		globalIgnores.add('-');
		globalIgnoresChar = toArray(globalIgnores);
		// 微信正则
		result.add(new Expression() {

			private Set<Character> ignores = new HashSet();
			private Set<Character> subscribes = new HashSet();
			private char[] ignoresChar;
			private char[] subscribeChar;
			
			public boolean subscribe(char s) {
				for (char c : subscribeChar)
					if (s == c)
						return true;
				return false;
			}

			// The first step after the prefix also skips 信 and 号, so "微信号" or "v 号" reaches the ID
			// itself; later steps only skip space and '-'.
			public Expression init() {
				subscribes.add('微');
				subscribes.add('v');
				subscribes.add('V');
				ignores.addAll(ignores);
				ignores.add('信');
				ignores.add('号');
				ignores.addAll(globalIgnores);
				ignoresChar = toArray(ignores);
				subscribeChar = toArray(subscribes);
				return this;
			}

			/**
			 * 判断是否有不整洁的微信
			 */
			public boolean filter(ExpressionObject eo) {
				/*
				 * 判断是否以 微 或 v/V 开头
				 * 
				 * 其后跟超过5个字母或数字，且之后一个字符不是数字或字母
				 */
				char[] array = eo.array;
				int position = eo.position;
				int length = eo.capacity;

				// Holds each counted letter or digit, so masking hits those characters and never
				// the separators between them.
				List<Integer> ignoreIndexs = new ArrayList<Integer>();

				// status becomes 1 once the prefix is seen; s stays -1 until the first step after
				// the prefix, which selects the wider ignore set for that step only.
				int status = 0;
				int s = -1;

				// gNumber counts other characters met after the prefix; a third one, since
				// GlobalLength is 2, abandons the match.
				int gNumber = 0;
				int word = 0;
				int start = -1;
				while (position < length) {

					char next = array[position];
					// subscribe only accepts 微, v and V and the main loop calls filter with
					// eo.position on that character, so the first pass always takes this branch.
					if (status == 0 && (next == '微' || next == 'v' || next == 'V')) {
						status++;
						word = 0;
						start = position;
					} else if (status == 0) {
						// 这种表达式是以微字开始或者v字开始
						return false;
					} else {
						if ((next >= 'A' && next <= 'Z')
								|| (next >= 'a' && next <= 'z')
								|| (next >= '0' && next <= '9')) {
							word++;
							ignoreIndexs.add(position);
							// From the sixth letter or digit on, peek past separators: the ID is
							// accepted only if the end or a non-alphanumeric follows. Example
							// "微信号abc1234，": a to 3 make six, '4' follows so scanning goes on; at
							// '4' the peek finds '，', the span from 微 to just before '4' is locked
							// and the text becomes "微信号abc****，".
							if (word > 5) {
								int last = eo.getNext(position, WordsFilterUtils.status, globalIgnoresChar);
								char n = ' ';
								if(last == EOF)
									n = ' ';
								else
									n = array[last];
								if(last == EOF || ((n< 'A' || n> 'Z') && (n< 'a' || n> 'z') && (n< '0' || n> '9'))){
									eo.lock(start, position-start);
									arraycopy(ignoreIndexs, array);
									return true;
								}
							}
						} else {
							gNumber++;
							if(gNumber > GlobalLength)
								return false;
						}
					}
					// A state change across the step means getNext jumped a locked span, so this
					// candidate overlaps an earlier match and is dropped.
					int state = WordsFilterUtils.status.getState();
					if(status == 0)
						position = eo.getNext(position, WordsFilterUtils.status);
					else if(s == -1) // 起始字符后的第一步还要跳过 信、号 等字符
						position = eo.getNext(position, WordsFilterUtils.status, ignoresChar);
					else
						position = eo.getNext(position, WordsFilterUtils.status, globalIgnoresChar);
					// eo.position follows the scan even on failure, so later expressions and the
					// main loop continue from where this scan stopped, not from the prefix.
					eo.position = position;
					if(status!=0 )
					s = position;
					if (WordsFilterUtils.status.getState() != state)
						return false;
					// Reaching the end returns true without locking or masking; the main loop then
					// stops because eo.position is EOF.
					if (position == EOF) {
						return true;
					}
				}
				return false;
			}
		}.init());
		
		// QQ号正则
		result.add(new Expression() {

			private Set<Character> ignores = new HashSet();
			private Set<Character> subscribes = new HashSet();
			private char[] ignoresChar;
			private char[] subscribeChar;
			
			public boolean subscribe(char s) {
				for (char c : subscribeChar)
					if (s == c)
						return true;
				return false;
			}

			public Expression init() {
				subscribes.add('Q');
				subscribes.add('q');
				ignores.addAll(subscribes);
				ignores.add('号');
				ignores.addAll(globalIgnores);
				
				subscribeChar = toArray(subscribes);
				ignoresChar = toArray(ignores);
				return this;
			}

			/**
			 * 判断是否有不整洁的QQ号
			 */
			public boolean filter(ExpressionObject eo) {
				/*
				 * 判断是否以 q/Q 开头
				 * 
				 * 其后跟超过5个数字，且之后一个字符不是数字
				 */
				char[] array = eo.array;
				int position = eo.position;
				int length = eo.capacity;

				List<Integer> ignoreIndexs = new ArrayList<Integer>();

				int status = 0;
				int s = -1;

				int gNumber = 0;
				int word = 0;
				int start = -1;
				while (position < length) {

					char next = array[position];
					// Same scan as the WeChat expression but only digits count; letters and other
					// characters fall under the gNumber limit.
					if (status == 0 && (next == 'q' || next == 'Q')) {
						status++;
						word = 0;
						start = position;
					} else if (status == 0) {
						// 这种表达式是以q字开始，遇到q之前继续向后查找
					} else {
						if ((next >= '0' && next <= '9')) {
							word++;
							ignoreIndexs.add(position);
							// Example "QQ号:123456 ": the first step skips Q and 号, ':' is the one
							// tolerated extra character, six digits end at '6', the peek passes
							// the trailing space to EOF, so "3456" becomes "****".
							if (word > 5) {
								int last = eo.getNext(position, WordsFilterUtils.status, globalIgnoresChar);
								char n = ' ';
								if(last == EOF)
									n = ' ';
								else
									n = array[last];
								if(last == EOF || (n< '0' || n> '9')){
									eo.lock(start, position-start);
									arraycopy(ignoreIndexs, array);
									return true;
								}
							}
						} else {
							gNumber++;
							if(gNumber > GlobalLength)
								return false;
						}
					}
					int state = WordsFilterUtils.status.getState();
					if(status == 0)
						position = eo.getNext(position, WordsFilterUtils.status);
					else if(s == -1) // 起始字符后的第一步还要跳过 q、号 等字符
						position = eo.getNext(position, WordsFilterUtils.status, ignoresChar);
					else
						position = eo.getNext(position, WordsFilterUtils.status, globalIgnoresChar);
					eo.position = position;
					if(status!=0 )
					s = position;
					if (WordsFilterUtils.status.getState() != state)
						return false;
					if (position == EOF) {
						return true;
					}
				}
				return false;
			}
		}.init());
		
		// 手机号
		// 0123456789
		// 13 3
		// 14, 5
		// 15 3 0 5,7,8,9
		// 17 6 6,7,8
		// 18 3
		result.add(new Expression() {

			@Override
			public boolean filter(ExpressionObject eo) {
				char[] array = eo.array;
				// start keeps the index of the subscribed '1' so a failure can rewind eo.position
				// and let the bare-digit QQ expression retry from the same '1'.
				int position = eo.position + 1; // skip 1
				eo.position =position;
				if(position == eo.capacity)
					return true;
				int start = position-1; //减去的1的数值
				List<Integer> ignoreIndexs = new ArrayList<Integer>();
				int number = 0;
				while (position < eo.capacity) {

					char next = array[position];

					switch (next) {
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						number++;
						ignoreIndexs.add(position);
						// The digit right after the leading '1' must be 3, 4, 5, 7 or 8; any other
						// digit rewinds and fails.
						if(number == 1 && next != '3' && next != '4' && next != '5' && next != '7' && next != '8'){
							eo.position = start;
							return false;
						}
						// Ten digits after the '1' make an eleven-digit number; the lock runs from
						// the '1' to this digit inclusive. Example "tel 138-1234-5678": dashes are
						// skipped, the tenth digit is the final 8, giving "tel 138-1234-****".
						if(number==10){
							eo.lock(start, position-start+1);
							arraycopy(ignoreIndexs, array);
							return true;
						}
						int state = status.getState();
						// Only steps between digits skip separators; the character right after the
						// '1' is read as is, so "1 38..." fails at the space.
						position = eo.getNext(position, status, globalIgnoresChar);
						eo.position = position;
						if (status.getState() != state) {
							eo.position = start;
							return false;
						}
						if (position == EOF) {
							eo.position = start;
							return false;
						}
						break;
					default:
						eo.position = start;
						return false;
					}
				}
				return false;
			}

			@Override
			public boolean subscribe(char s) {
				return s == '1';
			}

			@Override
			public Expression init() {
				return this;
			}
		}.init());

		// 固定电话
		// 0123456789
		// 0 xxx-xxxxxxx 4
		// 0 xx-xxxxxxxx 5
		result.add(new Expression() {

			@Override
			public boolean filter(ExpressionObject eo) {
				char[] array = eo.array;
				int position = eo.position + 1; // skip 1
				eo.position =position;
				if(position == eo.capacity)
					return true;
				int start = position-1; //减去的1的数值
				List<Integer> ignoreIndexs = new ArrayList<Integer>();
				int number = 0;
				while (position < eo.capacity) {

					char next = array[position];

					switch (next) {
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						number++;
						ignoreIndexs.add(position);
						// After the leading '0' the next digit may not be another 0.
						if(number == 1 && next == '0'){ // 0不能开头
							eo.position = start;
							return false;
						}
						// Eleven digits lock at once; nine or ten are accepted when the text ends
						// on that digit or a non-digit follows. The lock length is the digit count
						// plus one, separators not included. Example "电话010-12345678，": ten digits
						// follow the first 0, '，' ends the run and "5678" is masked.
						if(number==11){
							eo.lock(start, number+1);
							arraycopy(ignoreIndexs, array);
							return true;
						}
						if (position == eo.capacity-1 && (number == 9 || number ==10) ) { //如果下面一个字符已经到达最后一个字符时，那么需要加锁
								eo.lock(start, number+1);
								arraycopy(ignoreIndexs, array);
								return true;
						}
						int state = status.getState();
						position = eo.getNext(position, status, globalIgnoresChar);
						eo.position = position;
						if (status.getState() != state) {
							eo.position = start;
							return false;
						}
						if (position == EOF) {
							eo.position = start;
							return false;
						}
						break;
					default:
						if(number == 9 || number ==10 || number ==11){ //后面为非数字时，加锁
							eo.lock(start, number+1);
							arraycopy(ignoreIndexs, array);
							return true;
						}
						eo.position = start;
						return false;
					}
				}
				return false;
			}

			@Override
			public boolean subscribe(char s) {
				return s == '0';
			}

			@Override
			public Expression init() {
				return this;
			}
		}.init());
		
		// qq号正则
		result.add(new Expression() {

			@Override
			public boolean filter(ExpressionObject eo) {
				char[] array = eo.array;
				// Subscribes to any digit, so it also sees each '1' or '0' the phone expressions
				// rewound to; its steps use plain getNext, so a space or dash ends the run.
				int position = eo.position + 1; // skip 1
				eo.position = position;
				if(position == eo.capacity)
					return true;
				int start = position-1; //减去的1的数值
				
				List<Integer> ignoreIndexs = new ArrayList<Integer>();
				int qq =0;
				while (position < eo.capacity) {

					char next = array[position];
					if(next>='0' && next<='9'){
						ignoreIndexs.add(position);
						qq++;
						// After eight digits follow the first one, one more digit is taken by
						// peeking, so the locked number has nine or ten digits. Example
						// "号码123456789": '2' fails the mobile rule, this scan reaches eight at
						// '9', the peek hits EOF, and the text becomes "号码12345****".
						if(qq == 8){
							int last = eo.getNext(position, status);
							char n = ' ';
							if(last == EOF)
								n = ' ';
							else
								n = array[last];
							if(n>='0' && n<='9'){
								qq++;
								ignoreIndexs.add(last);
							}
							eo.lock(start, qq+1);
							arraycopy(ignoreIndexs, array);
							return true;
						}
						int state = status.getState();
						position = eo.getNext(position, status);
						eo.position = position;
						// Crossing a lock fails without rewinding, unlike the non-digit case, so
						// the main loop resumes past the locked span.
						if (status.getState() != state) {
							return false;
						}
						if (position == EOF) {
							return true;
						}
					}else {
						eo.position = start;
						return false;
					}
				}
				return false;
			}

			@Override
			public boolean subscribe(char s) {
				return s >='0' && s<='9';
			}

			@Override
			public Expression init() {
				return this;
			}
		}.init());
	}

	/**
	 * 把需要隐藏的位置中的最后number个位置替换为*
	 * 
	 * @param ignoreIndexs
	 *            隐藏位置
	 * @param number
	 *            隐藏的个数
	 * @param array
	 *            需要隐藏的字符串
	 */
	public static void arraycopy(Integer[] ignoreIndexs, int number, char[] array) {
		// Math.max covers fewer recorded indices than number: with three indices and number 4 all
		// three are masked.
		for (int i = Math.max(0, ignoreIndexs.length - number); i < ignoreIndexs.length; i++) {
			array[ignoreIndexs[i]] = '*';
		}
	}
	
	/**
	 * Returns the live list, so changes made by a caller affect every later filter call.
	 */
	public static List<Expression> getExpressions(){
		return result;
	}

	/**
	 * 把需要隐藏的位置中的最后number个位置替换为*
	 * 
	 * @param ignoreIndexs
	 *            隐藏位置
	 * @param number
	 *            隐藏的个数
	 * @param array
	 *            需要隐藏的字符串
	 */
	public static void arraycopy(List<Integer> ignoreIndexs,int number, char[] array) {
		arraycopy(ignoreIndexs.toArray(new Integer[ignoreIndexs.size()]), number, array);
	}

	/**
	 * 把需要隐藏的位置中的最后HIDE_LENGTH个位置替换为*
	 * 
	 * @param ignoreIndexs
	 *            隐藏位置
	 * @param array
	 *            需要隐藏的字符串
	 */
	public static void arraycopy(List<Integer> ignoreIndexs, char[] array) {
		arraycopy(ignoreIndexs.toArray(new Integer[ignoreIndexs.size()]),HIDE_LENGTH, array);
	}

	/**
	 * 要满足最小长度才能匹配
	 */
	static public int MIN_LENGTH = 7;

	/**
	 * 隐藏字符串中的微信号、QQ号和电话号码，长度小于MIN_LENGTH时原样返回
	 * 
	 * @param e
	 * @return
	 */
	public static String filter(String e) {
		// null and short strings come back unchanged; otherwise masking works on the toCharArray
		// copy and a new String is built from it.
		if (e == null || e.length() < MIN_LENGTH)
			return e;
		char[] array = e.toCharArray();
		ExpressionObject eo = new ExpressionObject(array);
		return filter(eo);
	}
	
	private static String filter(ExpressionObject eo) {
		char[] array = eo.array;
		int length = array.length;
		int size = result.size();

		// Every subscribing expression is tried in list order; a success ends the round, while
		// after a failure the next expression reads the character now at eo.position, since a
		// failed scan may have moved or rewound it.
		filter: while (eo.position < length) {
			char c = array[eo.position];
			for (int i = 0; i < size; i++) {
				Expression expression = result.get(i);
				if (!expression.subscribe(c))
					continue;
				boolean fs = expression.filter(eo);

				if (eo.position == EOF)
					break filter;

				if (fs)
					break;
				c = array[eo.position];
			}
			// Advancing skips separators and locked spans, so a masked number is not scanned
			// again.
			eo.position = eo.getNext(eo.position, status, globalIgnoresChar);
			if(eo.position == EOF)
				break filter;
		}
		return new String(array);
	}
	
	/**
	 * 每次跳过加锁区间时翻转状态，用于判断匹配过程中是否越过了已加锁的区间
	 */
	static ExpressionState status = new  ExpressionState() {
		
		private int state =1;
		
		@Override
		public int getState() {
			return state;
		}
		
		@Override
		public void setState() {
			state = ~state;
		}
	};

	
	/**
	 * Per-run state: array is the text masked in place, capacity its length, position the cursor
	 * shared by the main loop and the expressions.
	 */
	static class ExpressionObject{
		char[] array;
		int capacity;
		int position;
		List<LockInfo> locks;

		public ExpressionObject(char[] array) {
			this.array = array;
			this.capacity = array.length;
			this.position = 0;
			this.locks = new ArrayList<LockInfo>();
		}
		
		/**
		 * Locks are only appended during a run, so later getNext calls skip every earlier match.
		 */
		public void lock(int begin, int length){
			locks.add(new LockInfo(begin, length));
		}
		
		/**
		 * 加锁的地方无法获取
		 */
		public int getNext(int position, ExpressionState state){
			int c = position +1;
			if(locks==null || locks.size()==0)
				return c>=capacity?EOF:c;
			// Each lock answers either position+1 or its own end, and the largest answer is kept,
			// so a step whose next char sits in a lock lands past that lock. An EOF from any lock
			// ends the text.
			int next = locks.get(0).getNext(position, state, this);
			for(int i=1;i<locks.size();i++){
				int n = locks.get(i).getNext(position, state, this);
				next = (n == EOF || next == EOF) ? EOF : Math.max(n, next);
			}
			return next;
		}
		
		public int getNext(int position, ExpressionState state, Set<Character> ignores){
			int at = getNext( position,  state);
			while(at != EOF && ignores.contains(array[at]))
				at = getNext(at, state);
			return at;
		}
		
		/**
		 * After landing on an ignored character it steps again through getNext, so runs of
		 * separators, and locks among them, are all skipped before returning.
		 */
		public int getNext(int position, ExpressionState state, char[] ignores){
			int next = getNext( position,  state);
			length: while (next != EOF) {
				for(char igchar : ignores){
					if(igchar == array[next]){
						next = getNext(next, state);
						continue length;
					}
				}
				break;
			}
			return next;
		}
	}
	
	/**
	 * subscribe says whether a character may start the pattern; filter scans from eo.position and
	 * returns true when it locked a match or, in some cases, when the text ran out; init fills
	 * lookup tables and returns this so construction fits in one add call.
	 */
	static interface Expression{
		public boolean subscribe(char s);
		public boolean filter(ExpressionObject eo);
		public Expression init();
	}
	
	/**
	 * 已匹配并加锁的区间，遍历时会跳过该区间
	 */
	static class LockInfo{
		int begin;
		int length;
		public LockInfo(int begin, int length){
			this.begin = begin;
			this.length = length;
		}
		
		/**
		 * Example: begin 3 with length 4 covers 3 to 6; from position 2 the next index 3 is
		 * inside, so state flips and 7 is returned, or EOF if the text has at most seven
		 * characters.
		 */
		public int getNext(int position, ExpressionState state, ExpressionObject eo){
			int c = position +1;
			if(c<begin)
				return c;
			else if(c>=begin + length)
				return c>=eo.capacity?EOF:c;
			else{
				//出现加锁的地方
				state.setState();
				int p = begin + length;
				return p>=eo.capacity?EOF:p;
			}
		}
	}
	
	static interface ExpressionState{
		public int getState();
		public void setState();
	}
}
