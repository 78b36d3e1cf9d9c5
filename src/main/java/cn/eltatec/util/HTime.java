/*
 * Reads the current local time and renders chosen fields as zero-padded digit strings, picked by a
 * format key. The string constants are those keys, matched by value in getTime, and getFormatTime
 * does the padding.
 */
package cn.eltatec.util;

import java.util.Calendar;

public class HTime
{
    public final static String YYYY = "YYYY";
    public final static String YY = "YY";
    public final static String MM = "MM";
    public final static String DD = "DD";
    public final static String hh = "hh";
    public final static String mm = "mm";
    public final static String ss = "ss";
    public final static String xxx = "xxx";
    /**
     * Its value has three M's, so it equals none of the keys getTime tests, and that call takes
     * the final branch, which returns yyyyMMddHHmmss digits.
     */
    public final static String YYYYMMDDhhmmss = "YYYYMMMDDhhmmss";
    public final static String YYYYMMDDhhmmssxxx = "YYYYMMDDhhmmssxxx";
    public final static String YYYYMMDD = "YYYYMMDD";
    public final static String YYYYMMDDhhmm = "YYYYMMDDhhmm";
    public final static String hhmm = "hhmm";

    public HTime()
    {
    }

	/**
	 * 自定义输出长度函数
	 * @return String
	 */
	private static synchronized String getFormatTime(int time,int width)
	//不够格式长度之前加零
	{
		// Left-pads time with zeros to width: 7 at width 2 gives "07". A value longer
		// than the width gives null.
		StringBuffer padded = new StringBuffer();
		int length = String.valueOf(time).length();
		if(width < length){
			return null;
		}
		for(int i=0; i<width-length; i++){
			padded.append("0");
		}
		padded.append(time);
		return padded.toString().trim();
	}

   /**
   * 获得当前的时间
	 * HTime.getTime("YYYYMMMDDhhmmss");
	 */
	public static synchronized String getTime(String format)
	{
		StringBuffer cTime = new StringBuffer(15);
		Calendar time = Calendar.getInstance();
		// All fields come from one Calendar read, so a composite result never mixes two instants;
		// the hour runs 0 to 23, and the month is shifted up from Calendar's 0-based value.
		int millisecond=time.get(Calendar.MILLISECOND);
		int second=time.get(Calendar.SECOND);
		int minute=time.get(Calendar.MINUTE);
		int hour=time.get(Calendar.HOUR_OF_DAY);
		int day=time.get(Calendar.DAY_OF_MONTH);
		int month=time.get(Calendar.MONTH)+1;
		int year=time.get(Calendar.YEAR);

        if(format.equals(YYYY)){
			 return Integer.toString(year);
        }
		else if(format.equals(YY)){
		     // Drops the first two characters of the year, so a four-digit year gives its last two
		     // digits.
		     return (Integer.toString(year)).substring(2);
		}
		else if(format.equals(MM)){
           return getFormatTime(month,2);
		}
		else if(format.equals(DD)){
			return getFormatTime(day,2);
		}
		else if(format.equals(hh)){
			return getFormatTime(hour,2);
		}
		else if(format.equals(mm)){
			return getFormatTime(minute,2);
		}
		else if(format.equals(ss)){
			return getFormatTime(second,2);
		}
		else if(format.equals(xxx)){
			// Milliseconds pad to three digits: 7 gives "007" and 45 gives "045".
			return getFormatTime(millisecond,3);
		}
		else if(format.equals(YYYYMMDDhhmmssxxx)){
           cTime.append(Integer.toString(year));
           cTime.append(getFormatTime(month,2));
           cTime.append(getFormatTime(day,2));
           cTime.append(getFormatTime(hour,2));
           cTime.append(getFormatTime(minute,2));
           cTime.append(getFormatTime(second,2));
           cTime.append(getFormatTime(millisecond,3));
           return cTime.toString();
		}
		else if(format.equals(YYYYMMDD)){
			cTime.append(Integer.toString(year));
			cTime.append(getFormatTime(month,2));
			cTime.append(getFormatTime(day,2));
			return cTime.toString();
		}
		else if(format.equals(YYYYMMDDhhmm)){
			cTime.append(Integer.toString(year));
			cTime.append(getFormatTime(month,2));
			cTime.append(getFormatTime(day,2));
			cTime.append(getFormatTime(hour,2));
			cTime.append(getFormatTime(minute,2));
			return cTime.toString();
		}
		else if(format.equals(hhmm)){
			cTime.append(getFormatTime(hour,2));
			cTime.append(getFormatTime(minute,2));
			return cTime.toString();
		}
		else{
            // Any key not matched above, including YYYYMMDDhhmmss, gives the 14 digits
            // yyyyMMddHHmmss without milliseconds; a null key throws NullPointerException at the
            // first equals.
            cTime.append(Integer.toString(year));
            cTime.append(getFormatTime(month,2));
            cTime.append(getFormatTime(day,2));
            cTime.append(getFormatTime(hour,2));
            cTime.append(getFormatTime(minute,2));
            cTime.append(getFormatTime(second,2));
			return cTime.toString();
		}
	}
}
