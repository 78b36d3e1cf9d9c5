package cn.eltatec.util;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * 命令功能为Class名，公共方法中，都必须有说明。
 */
public class Str {
	/**
	 * 把数据从Web获取起来，然后改变编码存储
	 * @param change 需要改变编码的文字
	 * @return 编码转换后的字串
	 * @throws UnsupportedEncodingException 异常
	 */
	public static synchronized String fromWeb(String change) throws UnsupportedEncodingException{
		// Round-trips the text: its chars go back to the raw bytes they were read from as
		// ISO-8859-1, and those bytes are decoded again as GB2312. A null argument throws
		// NullPointerException.
		return new String(change.getBytes("iso-8859-1"),"gb2312");
	}

	/**
	 * 把数据向Web显示，然后改变编码
	 * @param change 需要改变编码的文字
	 * @return 改变编码后的字串
	 * @throws UnsupportedEncodingException 异常
	 */
	public static synchronized String toWeb(String change) throws UnsupportedEncodingException{
		// The reverse of fromWeb: the GB2312 bytes are carried one byte per char as an ISO-8859-1
		// string.
		return new String(change.getBytes("gb2312"),"iso-8859-1");
	}

	/**
	 * 数据库适应方法，用于把数据放到数据库中
	 * 比如从Web获取'和&作为数据库的关键字会影响数据库数据的敏感内容予以过滤
	 * @param text 要过滤的文字
	 * @return 过滤后的文字
	 */
	public static synchronized String fitDB(String text) {
		// Null becomes the empty string. Otherwise only the apostrophe and the ampersand are
		// swapped for look-alike characters, so the length never changes.
		if (text == null) {
			text = "";
		}
		else {
			text = text.replace('\'', '‘');
			text = text.replace('&', '＆');
		}
		return text;
	}

	/**
	 * Html体页面显示适应方法，用于把Web获取数据在页面中正常显示
	 * 比如在页面显示时 '<'和'>'在页面中会影Html标记的显示
	 * @param text 要过滤的文字
	 * @return 过滤后的文字
	 */
	public static synchronized String fitHtml(String text) {
		String lastvalue=text;
		// text grows by three chars per replacement, so its length is read again on every pass.
		// The inserted "&lt;" or "&gt;" holds no angle bracket, so it is never escaped twice. For
		// example "a<b" becomes "a&lt;b". A null argument throws NullPointerException.
		for (int i = 0; i < text.length(); i++) {
			int ch = text.charAt(i);
			if (ch == '<') {
				lastvalue = text.substring(0, i) + "&lt;" + text.substring(i + 1);
				text=lastvalue;
			}
			if (ch == '>') {
				lastvalue = text.substring(0, i) + "&gt;" + text.substring(i + 1);
				text=lastvalue;
			}
		}
		return lastvalue;
	}

	/**
	 * 数据入库适用方法，用于把从Web获取的数据转换编码并过滤
	 * @param text 要过滤的文字
	 * @return 过滤后的文字
	 */
	public static synchronized String fitAll(String text) throws Exception {
		try {
			if (text == null) {
				text = "";
			}
			else {
				// Decoding must come before fitDB. Its replacement characters lie outside
				// ISO-8859-1, so fromWeb would turn them into '?'.
				text = Str.fromWeb(text);
				text = Str.fitDB(text);
			}
		}
		catch (Exception ex) {
			throw ex;
		}
		return text;
	}

	/**
	 * 判断 输入字符是否是中文
	 * @param text 要判断的文字
	 * @return true: 判断成功
	 * @return false: 判断失败
	 */
	private static synchronized boolean checkChinese(String text) {
		// Bytes come from the platform default charset. The result is true only when every byte
		// has its high bit set, and it is also true for the empty string.
		byte temp[] = text.getBytes();
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断 输入字符串中是否包含中文
	 * @param text 要判断的文字
	 * @return true: 不包含中文
	 * @return false: 包含中文
	 */
	private static synchronized boolean checkHaveChinese(String text) {
		// Returns true when no byte has its high bit set, which matches the "true: no Chinese"
		// note above.
		byte temp[] = text.getBytes();
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] < 0) {
				return false;
			}
		}
		return true;
	}

	/** 判断邮政编码
	 * @param text 邮政编码
	 * @return true: 合法 false: 非法
	 */
	private static synchronized boolean checkPCode(String text) {
		// The text needs exactly six characters that Integer.parseInt accepts.
		if (text.length() != 6) {
			return false;
		}
		try {
			Integer.parseInt(text);
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	/*
	 * 把输入的单个字母的数据变为大写
	 * @param text 需要转换的String
	 * @return text 转换后的String
	 */
	public static synchronized String convertToCapital(String text) {
		text = text.trim().toUpperCase();
		return text;
	}

	/*
	 * 把输入的单个字母的数据变为小字母
	 * @param text 需要转换的String
	 * @return text 转换后的String
	 */
	public static synchronized String convertFromCapital(String text) {
		text = text.trim().toLowerCase();
		return text;
	}

	/**
	 * 返回字符串中分割的个数
	 * @param srcStr 原字符串
	 * @param sign 分割字符串
	 * @return 个数
	 */
	public static synchronized int getCount(String srcStr, String sign) {
		if (srcStr == null) {
			return 0;
		}
		// Each character of sign is a delimiter and runs of delimiters count once, so "a,,b" with
		// "," gives 2.
		StringTokenizer tokenizer = new StringTokenizer(srcStr, sign);
		return tokenizer.countTokens();
	}

	/**
	 * 分割字符串为数组
	 * @param srcStr 原字符串
	 * @param sign 分割字符串
	 * @return 数组
	 */
	public static synchronized String[] getArray(String srcStr, String sign) {
		// 变量
		int count = Str.getCount(srcStr, sign);
		int i, j;
		j = 0;
		// A null srcStr gives count 0 and an empty array. For example "1.5" with "." gives {"1",
		// "5"}.
		String[] arr = new String[count];
		for (i = 0; i < count; i++) {
			if (srcStr.indexOf(sign) != -1) {
				j = srcStr.indexOf(sign);
				arr[i] = srcStr.substring(0, j);
				srcStr = srcStr.substring(j + sign.length());
				// 开头或相连的分割符之间的空串不计，与getCount一致
				if (j == 0 && sign.length() > 0) {
					i--;
				}
			}
			else {
				arr[i] = srcStr;
			}
		}
		return arr;
	}

	/**
	 * 把String在 Sourece数据中去除掉
	 * @param srcStr 原数据
	 * @param sign   目标String
	 * @return 处理过的String
	 */
	public static synchronized String removeString(String srcStr, String sign) {
		srcStr = stringReplace(srcStr, sign, "");
		return srcStr;
	}

	/**
	 * 只允许做Replace操作得到正常情况，不能做，两个相类似的operation
	 * 意思是比如把AbcAbcdefAbc
	 * 当Replace是Abc到E替换成EdefE是Wrong，两个Abc是使用在原数据中的，即Abcdefabc
	 * Replace Abc到E是正确的
	 * @param srcStr        原数据
	 * @param toReplaceStr  目标String
	 * @param replaceStr    要替换的String
	 * @return 处理过的String
	 */
	public static synchronized String stringReplace(String srcStr, String toReplaceStr, String replaceStr) {
		// 变量
		int i;
		String returnStr = srcStr;
		int strLength = 0;
		if (toReplaceStr != null) {
			strLength = toReplaceStr.length();
		}
		if (returnStr != null && returnStr.length() >= strLength) {
			int max = 0;
			String resultStr = "";
			for (i = 0; i < srcStr.length(); i++) {
				// Near the end, max is clamped to the string length. The shorter segment there
				// cannot match, so only its first character is copied.
				max = (i + toReplaceStr.length() > srcStr.length()) ? srcStr.length() : i + strLength;
				String segment = srcStr.substring(i,max);
				if (!segment.equals(toReplaceStr)){
					resultStr = resultStr + segment.substring(0, 1);
				}
				else{
					resultStr = resultStr + replaceStr;
					// The rest of the match is skipped, and replacement text is never scanned
					// again. For example "a.b" with "." -> "" gives "ab".
					i=i+strLength -1 ;
				}
			}
			returnStr = resultStr;
		}
		return returnStr;
	}

	/**
	 * 把全角数字转换为对应的半角数字
	 * @param text 数据
	 * @return 转换后的String，发生异常时返回原数据
	 */
	public static synchronized String convertNumber(String text) {
		String sReturn = text;
		if (sReturn == null) {
			return sReturn;
		}
		else {
			try {
				// 转换为对应的数字
				sReturn = sReturn.replace('０', '0');
				sReturn = sReturn.replace('１', '1');
				sReturn = sReturn.replace('２', '2');
				sReturn = sReturn.replace('３', '3');
				sReturn = sReturn.replace('４', '4');
				sReturn = sReturn.replace('５', '5');
				sReturn = sReturn.replace('６', '6');
				sReturn = sReturn.replace('７', '7');
				sReturn = sReturn.replace('８', '8');
				sReturn = sReturn.replace('９', '9');
				return sReturn;
			}
			catch (Exception ex) {
				// 发生异常情况下返回原数据
				return text;
			}
		}
	}

	/**
	 * 返回字符sign在srcStr中所在的位置
	 * @param srcStr 原数据
	 * @param sign   目标字符
	 * @return num[10] 位置数组
	 */
	public static int[] getIndexOF(String srcStr, char sign) {
		// 变量声明
		int temp;
		// num[0] stays 0 as the base of the running sum. Slots 1 to 9 hold 1-based positions:
		// "a,b,c" with ',' gives 2 and 4. Unused slots stay 0, and a tenth occurrence throws
		// ArrayIndexOutOfBoundsException.
		int num[] = new int[10];
		int i = 1;

		// 初始化
		num[0] = 0;

		// 开始处理
		while (srcStr.indexOf(sign) != -1) {
			temp = srcStr.indexOf(sign);//得到第一次出现的位置
			num[i] = temp + num[i - 1] + 1;
			srcStr = srcStr.substring(temp + 1);
			i++;
		}
		return num;

	}
	/**
	 * 将数字的金额转换成中文字串
	 * @param amount 要转换的阿拉伯数字的金额
	 * @return 大写金额
	 * @throws Exception 异常
	 */
	public static String moneyToChinese(String amount) throws Exception {
		int i = 0;
		String strBig = "";
		String strFen, strDW, strNum;
		char chArr[] = new char[14];
		char chNow[] = new char[14];
		String[] strNow = new String[14];
		try{

			//判断输入的字串为数字串
			try{
				Float.parseFloat(amount);
			}catch(Exception e){
				return "输入字串不是数字串只能包括以下字符（'0'～'9'，'.')！";
			}

			strNow = getArray(amount,".");
			// Twelve integer digits plus two fen digits give 14 positions, the last unit handled
			// below (仟 of 亿).
			if(strNow[0].length() >12 ){
				strNow = null;
				return "数据" + amount + "过大，无法处理！";
			}

			// strFen is the amount in fen as a digit string: "7" -> "700", "12.5" -> "1250".
			if(amount.indexOf(".") ==-1)      //整数
				strFen = amount + "00";
			else{                              //分
				switch(strNow[1].length()){
				case 1:
					strFen = stringReplace(amount,".","");
					strFen = strFen + "0";
					break;
				case 2:
					strFen = stringReplace(amount,".","");
					break;
				default:                         //三位数或以上
					strNow = null;
					return "小数后只能包含两位！";
				}
			}

			int length = strFen.length();
			chArr = strFen.toCharArray();
			// Digits are read right to left, and i counts positions starting at 1 (分). Each step
			// prepends to strBig. "1250" builds 整, 伍角整, 贰元伍角整, then 壹拾贰元伍角整.
			while (length != 0){
				switch(++i){
				case 1:
					strDW = "分";
					break;
				case 2:
					strDW = "角";
					break;
				case 3:
					strDW = "元";
					break;
				case 4:
					strDW = "拾";
					break;
				case 5:
					strDW = "佰";
					break;
				case 6:
					strDW = "仟";
					break;
				case 7:
					strDW = "万";
					break;
				case 8:
					strDW = "拾";
					break;
				case 9:
					strDW = "佰";
					break;
				case 10:
					strDW = "仟";
					break;
				case 11:
					strDW = "亿";
					break;
				case 12:
					strDW = "拾";
					break;
				case 13:
					strDW = "佰";
					break;
				case 14:
					strDW = "仟";
					break;
				default:
					strDW = "";
					break;
				}
				switch(chArr[length -1]){
				case '0':
					strNum = "零";
					break;
				case '1':
					strNum = "壹";
					break;
				case '2':
					strNum = "贰";
					break;
				case '3':
					strNum = "叁";
					break;
				case '4':
					strNum = "肆";
					break;
				case '5':
					strNum ="伍";
					break;
				case '6':
					strNum = "陆";
					break;
				case '7':
					strNum = "柒";
					break;
				case '8':
					strNum = "捌";
					break;
				case '9':
					strNum = "玖";
					break;
				default:
					strNum = "";
					break;
				}
				// chNow is strBig before this digit. Its first char tells whether a 零 or unit was
				// just prepended, so runs of zeros collapse into one 零 and none lands right before
				// 元, 万 or 亿.
				chNow = strBig.toCharArray();
				if(i == 1 && chArr[length -1] == '0')         //分是零的情况
					strBig = "整";
				else if(i == 2 && chArr[length -1] == '0'){    //角是零的情况
					if(strBig != "整")
						strBig = "零" + strBig;
				}
				else if(i == 3 && chArr[length -1] == '0')  //元是零的情况
					strBig = "元" + strBig;
				else if(i <7 && i >3 && chArr[length -1] == '0'//仟，佰，拾是零的情况
						&& chNow[0] != '零' && chNow[0] != '元')
					strBig = "零" + strBig;
				else if( (i <7 && i >3 && chArr[length -1] == '0'//前一位已是零或元时不再加零
						&& chNow[0] == '零') ||
						(i <7 && i >3 && chArr[length -1] == '0'
								&& chNow[0] == '元')  )
					;
				else if(i ==7 && chArr[length -1] == '0')    //万是零的情况
					strBig = "万" + strBig;
				else if(i <11 && i > 7 && chArr[length -1] == '0' && //仟，佰，拾是零的情况
						chNow[0] != '零' && chNow[0] !='万')
					strBig = "零" + strBig;
				else if( i <11 && i > 7 && chArr[length -1] == '0' && //前一位已是万时不再加零
						chNow[0] == '万')
					;
				else if( i <11 && i > 7 && chArr[length -1] == '0' && //前一位已是零时不再加零
						chNow[0] == '零')
					;
				else if(i <11 && i >8 && chArr[length -1] != '0' && //为仟，佰，拾
						chNow[0] == '万' && chNow[2] == '仟')
					strBig = strNum + strDW + "万零" +strBig.substring(1,strBig.length());
				else if(i ==11 ){
					if(chArr[length -1] == '0' && chNow[0] == '万' &&
							chNow[2] == '仟')
						strBig = "亿零" + strBig.substring(1,strBig.length());
					else if( chArr[length -1] == '0' && chNow[0] == '万'  && //万位的0
							chNow[2] != '仟')
						strBig = "亿" + strBig.substring(1,strBig.length());
					else if( chNow[0] == '万'  && chNow[2] == '仟')
						strBig = strNum + strDW + "零" + strBig.substring(1,strBig.length());
					else if( chNow[0] == '万'  && chNow[2] != '仟')
						strBig = strNum + strDW + strBig.substring(1,strBig.length());
					else
						strBig = strNum + strDW + strBig;
				}
				else if(i <15 && i >11 && chArr[length -1] == '0' && //仟，佰，拾是零的情况
						chNow[0] != '零' && chNow[0] !='亿')
					strBig = "零" + strBig;
				else if( i <15 && i > 11 && chArr[length -1] == '0' && //前一位已是亿时不再加零
						chNow[0] == '亿')
					;
				else if( i <15 && i > 11 && chArr[length -1] == '0' && //前一位已是零时不再加零
						chNow[0] == '零')
					;
				else if(i <15 && i >11 && chArr[length -1] != '0' && //为仟，佰，拾
						chNow[0] == '零' && chNow[1] == '亿' && chNow[3] != '仟')
					strBig = strNum + strDW + strBig.substring(1,strBig.length());
				else if(i <15 && i >11 && chArr[length -1] != '0' && //为仟，佰，拾
						chNow[0] == '零' && chNow[1] == '亿' && chNow[3] == '仟')
					strBig = strNum + strDW +"亿零" +strBig.substring(2,strBig.length());
				else
					strBig = strNum + strDW + strBig;
				strFen = strFen.substring(0,length -1);
				length = strFen.length();
				chArr = strFen.toCharArray();
			}
		}catch(Exception e){
			// Errors come back as text in place of the amount, like the messages above, so callers
			// cannot tell them apart by type.
			return e.toString();
		}
		strFen = null;
		strDW = null;
		strNum = null;
		strNow = null;
		chArr = null;
		chNow = null;
		return strBig;
	}

}
