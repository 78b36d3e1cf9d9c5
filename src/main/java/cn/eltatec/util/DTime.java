/*
 * Builds and compares date-times as digit strings. dateCut turns two 14-digit yyyyMMddHHmmss
 * strings into a difference in seconds. getENTime and getCNTime read the current time from
 * HTime.getTime by format key and decorate it with separators or Chinese unit characters.
 * getNDayLater and getNMonthLater shift today by a count of days or months and return eight
 * digits, yyyyMMdd.
 */
package cn.eltatec.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DTime
{
   public static synchronized String dateCut(String startTime,String endTime) throws Exception
   {
	  // Both arguments need at least 14 characters in yyyyMMddHHmmss order; shorter input throws
	  // StringIndexOutOfBoundsException before the try. The digits are regrouped here to match the
	  // parse pattern below.
	  String s1 = new StringBuffer().append(startTime.substring(0,4)).append("/").append(startTime.substring(4,6))
				.append("/").append(startTime.substring(6,8)).append(" ").append(startTime.substring(8,10))
				.append(":").append(startTime.substring(10,12)).append(":").append(startTime.substring(12,14)).toString();

	  String s2 = new StringBuffer().append(endTime.substring(0,4)).append("/").append(endTime.substring(4,6))
				.append("/").append(endTime.substring(6,8)).append(" ").append(endTime.substring(8,10))
				.append(":").append(endTime.substring(10,12)).append(":").append(endTime.substring(12,14)).toString();
	  long l=0;
      try
	  {
		  
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		  ParsePosition pos = new ParsePosition(0);
		  ParsePosition pos1 = new ParsePosition(0);
		  
		  // Parsing with a ParsePosition returns null on bad text instead of throwing, so
		  // unparsable input shows up as a NullPointerException at getTime.
		  Date dt1= formatter.parse(s1, pos);
		  Date dt2= formatter.parse(s2, pos1);
		  l=dt2.getTime() - dt1.getTime();

	   }
	   catch(Exception e)
	   {
		   throw e;
	   }
	   s1=null;
	   s2=null;
	   // Milliseconds become whole seconds, end minus start, truncated toward zero: 10:00:00 to
	   // 10:01:30 on the same day gives "90", and an end before the start gives a negative count.
	   String lStr = Long.toString(l / 1000);
	   return lStr;
   }
   /**
   *获得日期
   */
   public static synchronized String getENTime(String format) throws Exception {
         String time=null;
		 // Keys are compared by value with HTime's constants, and any key other than the four
		 // tested takes the last branch. Each result is HTime.getTime's digits split up again with
		 // separators, so YYYYMMDDhhmmssxxx gives yyyy/MM/dd HH:mm:ss:xxx.
		 if(format.equals(HTime.YYYYMMDDhhmmssxxx)){
		      time = HTime.getTime(HTime.YYYYMMDDhhmmssxxx);
			  time = new StringBuffer().append(time.substring(0,4)).append("/").append(time.substring(4,6)).append("/")
			         .append(time.substring(6,8)).append(" ").append(time.substring(8,10))
			         .append(":").append(time.substring(10,12)).append(":").append(time.substring(12,14))
					 .append(":").append(time.substring(14)).toString();
                 return time;
		 }else if(format.equals(HTime.YYYYMMDD)){
		       time = HTime.getTime(HTime.YYYYMMDD);
                       time = new StringBuffer().append(time.substring(0,4)).append("/").append(time.substring(4,6)).append("/")
			         .append(time.substring(6,8)).toString();
                       return time;
		 }else if(format.equals(HTime.YYYYMMDDhhmm)){
		        time = HTime.getTime(HTime.YYYYMMDDhhmm);
		        time = new StringBuffer().append(time.substring(0,4)).append("/").append(time.substring(4,6)).append("/")
			         .append(time.substring(6,8)).append(" ").append(time.substring(8,10))
			         .append(":").append(time.substring(10)).toString();
                       return time;
		 }else if(format.equals(HTime.hhmm)){
		        time = HTime.getTime(HTime.hhmm);
		        time = new StringBuffer().append(time.substring(0,2)).append(":").append(time.substring(2)).toString();
                       return time;
		 }else{
		       // HTime.YYYYMMDDhhmmss matches no named branch in HTime.getTime, whose final branch
		       // returns the 14 digits yyyyMMddHHmmss, which are split here as yyyy/MM/dd
		       // HH:mm:ss.
		       time = HTime.getTime(HTime.YYYYMMDDhhmmss);
		       time = new StringBuffer().append(time.substring(0,4)).append("/").append(time.substring(4,6)).append("/")
			         .append(time.substring(6,8)).append(" ").append(time.substring(8,10))
			         .append(":").append(time.substring(10,12)).append(":").append(time.substring(12,14)).toString();
                 return time;
		 }
   }

   /**
   *获得n天后
   */
   public static synchronized String getNDayLater(int n) throws Exception {
       	String time =null;
   	String dayStr = null;
   	String monthStr =null;
   	String yearStr = null;
   	int day;
   	int month;
   	int year;
   	Calendar cal = Calendar.getInstance();
   	// Calendar.add carries into the month and year, so n of 1 on the last day of a month gives the
   	// first of the next month; a negative n goes back.
   	cal.add(Calendar.DATE,n);
   	day = cal.get(Calendar.DAY_OF_MONTH);
   	month = cal.get(Calendar.MONTH)+1;
   	year = cal.get(Calendar.YEAR);

	// Day and month are zero-padded by hand to two digits, so the result is always eight digits,
	// yyyyMMdd, for a four-digit year.
	if(day < 10){
		dayStr = new StringBuffer().append("0").append(Integer.toString(day)).toString();
	}else{
		dayStr = Integer.toString(day);
	}
	if(month < 10){
		monthStr = new StringBuffer().append("0").append(Integer.toString(month)).toString();
	}else{
		monthStr = Integer.toString(month);
	}
	yearStr = Integer.toString(year);
	time = new StringBuffer().append(yearStr).append(monthStr).append(dayStr).toString();
	dayStr = null;
	monthStr = null;
	yearStr = null;
	return time;
    }

   /**
   *获得n月后
   */
   public static synchronized String getNMonthLater(int n) throws Exception {
   	// The fixed pattern splits on "-" into year, month and day in that order. Month and day are
   	// padded to two digits. Adding months clamps the day, so a 31st can become the last day of a
   	// shorter month.
   	String time = null;

   	DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
	GregorianCalendar grc = new GregorianCalendar();
	grc.setTime(new Date());
	grc.add(Calendar.MONTH,n);
	time = dateFormat.format(grc.getTime());
	String newTime [] = Str.getArray(time,"-");
	if(newTime[1].length() == 1) newTime[1] = new StringBuffer().append("0").append(newTime[1]).toString();
	if(newTime[2].length() == 1) newTime[2] = new StringBuffer().append("0").append(newTime[2]).toString();
	// The result has the same eight-digit yyyyMMdd form as getNDayLater.
	time = new StringBuffer().append(newTime[0]).append(newTime[1]).append(newTime[2]).toString();
	return time;
   }

    /**
   *获得当前的时间
   */
   public static String getCNTime(String dateTimeFormat) throws Exception{
		String cTime="";
		try{
			String format=dateTimeFormat;
			// Consumes the format from the front one token at a time (YYYY, MM, DD, hh, mm, ss or
			// xxx), replacing each with the current value and its Chinese unit. "YYYYMMDD" gives
			// year, month and day followed by 年, 月 and 日, and an empty format gives "".
			while(!format.equals("")){
				switch(format.charAt(0)){
					case 'Y':
						// Checks that characters 1 to 3 are also 'Y'. A token cut short at the end
						// of the string throws StringIndexOutOfBoundsException instead of the
						// format message, and the two-letter and xxx checks do the same.
						for(int i=1;i<4;i++){
							if(format.charAt(i)=='Y');
							else throw new Exception("时间格式输入有误,应该是'YYYY'");
						}
						// Each token calls HTime.getTime on its own, so the fields come from
						// separate clock readings and can straddle a rollover such as a minute
						// changing.
						cTime=new StringBuffer().append(cTime).append(HTime.getTime("YYYY")).append("年").toString();
						format=format.substring(4);
						break;
					case 'M':
						if(format.charAt(1)=='M') cTime=new StringBuffer().append(cTime).append(HTime.getTime("MM")).append("月").toString();
						else throw new Exception("时间格式输入有误,应该是'MM'");
						format=format.substring(2);
						break;
					case 'D':
						if(format.charAt(1)=='D') cTime=new StringBuffer().append(cTime).append(HTime.getTime("DD")).append("日").toString();
						else throw new Exception("时间格式输入有误,应该是'DD'");
						format=format.substring(2);
						break;
					case 'h':
						if(format.charAt(1)=='h') cTime=new StringBuffer().append(cTime).append(HTime.getTime("hh")).append("时").toString();
						else throw new Exception("时间格式输入有误,应该是'hh'");
						format=format.substring(2);
						break;
					case 'm':
						if(format.charAt(1)=='m') cTime=new StringBuffer().append(cTime).append(HTime.getTime("mm")).append("分").toString();
						else throw new Exception("时间格式输入有误,应该是'mm'");
						format=format.substring(2);
						break;
					case 's':
						if(format.charAt(1)=='s') cTime=new StringBuffer().append(cTime).append(HTime.getTime("ss")).append("秒").toString();
						else throw new Exception("时间格式输入有误,应该是'ss'");
						format=format.substring(2);
						break;
					case 'x':
						for(int i=1;i<3;i++){
							if(format.charAt(i)=='x');
							else throw new Exception("时间格式输入有误,应该是'xxx'");
						}
						cTime=new StringBuffer().append(cTime).append(HTime.getTime("xxx")).append("毫秒").toString();
						format=format.substring(3);
						break;
					default:
						throw new Exception("时间格式输入有误");
				}
			}
		}catch (Exception e){
			throw e;
		}
		return cTime;
	}
}
