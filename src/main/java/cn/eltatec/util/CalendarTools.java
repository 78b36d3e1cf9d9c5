/*
 * Converts calendar dates between forms and derives facts from them: age from a birth date, leap
 * years, the zodiac sign for a month and day, the weekday, and a date shifted by a number of days.
 * The core is a day serial in which 0001-01-01 is day 1 under Gregorian leap rules. getTotalDays
 * turns a date into that serial, getDate turns a serial back into a YYYYMMDD string, and the
 * weekday is the serial mod 7. The int and String overloads slice the input into four year digits,
 * two month digits and the remainder as the day, then call the three-int versions.
 */
package cn.eltatec.util;

/**
 * <p>Title: 日历查询和时间推算</p>
 * <p>Description: 日历查询和时间推算</p>
 */
public class CalendarTools {
  /**
   * Lower bound checked by trueDate; any year before it makes getTotalDays return 0 and getDays
   * return -1. The fields are per instance, so the static getTheDateTime always uses the defaults.
   */
  public int startYear = 1920;
  /**
   * Inclusive upper bound, checked alongside startYear in trueDate.
   */
  public int endYear = 2020;
  public CalendarTools() {
  }
  /**
   *
   * @param YYYYMMDD String
   * @return int
   * 推算年龄
   */
  public int getAge(String YYYYMMDD){
    // Expects at least eight characters; a shorter or non-numeric string throws from substring or
    // parseInt, since nothing here catches it.
    int year = Integer.parseInt(YYYYMMDD.substring(0,4));
    int month = Integer.parseInt(YYYYMMDD.substring(4,6));
    int date = Integer.parseInt(YYYYMMDD.substring(6));
    int currYear = Integer.parseInt(HTime.getTime("YYYY"));
    int currMonth = Integer.parseInt(HTime.getTime("MM"));
    int currDate = Integer.parseInt(HTime.getTime("DD"));
    // Subtracts one more year when this year's month and day have not yet reached the birth month
    // and day.
    if(currMonth == month && currDate >= date){
      // Example: born 19900615 and today 2020-06-14, the months match but 14 < 15, so the third
      // branch gives 2020 - 1990 - 1 = 29.
      return currYear - year;
    }
    else if(currMonth > month){
      return currYear - year ;
    }
    else{
      return currYear - year - 1 ;
    }
  }
  /**
   * 判断是否闰
   * @param year int
   * @return boolean
   */
  public boolean getBissextile(int year){
    // Gregorian rule: 1996 and 2000 are leap years, 1900 is not, because it is divisible by 100
    // but not by 400.
    if ( (year%4 == 0 && year%100 != 0) || (year%400 == 0)) return true;
    else return false;
  }
  /**
   * 判断是否闰
   * @param yyyy String
   * @return boolean
   */
  public boolean getBissextile(String yyyy){
    int year = Integer.parseInt(yyyy);
    return getBissextile(year);
  }
  /**
   * 获取某月某日号是那个星座
   * @param MMDD int
   * @return String
   */
  public String getConstellation(int MMDD){
    // Example: 1222 splits into month 12 and day 22, which the next method maps to the sign that
    // starts on December 22.
    int month = MMDD / 100;
    int date = MMDD % 100;
    return getConstellation(month,date);
  }
  /**
   * 获取某月某日号是那个星座
   * @param month int
   * @param date int
   * @return String
   */
  public String getConstellation(int month,int date){
    // Each month is split at one day: days below the cut-off get the earlier sign, and the rest
    // get the later one. April and June cut at 21, every other month at 22. The day is not checked
    // against the month length, and a month outside 1 to 12 falls through to null.
    if(month == 1 && date < 22)return "摩羯座";
    if(month == 1 && date >21)return "水瓶座";
    if(month == 2 && date < 22)return "水瓶座";
    if(month == 2 && date >21)return "双鱼座";
    if(month == 3 && date < 22)return "双鱼座";
    if(month == 3 && date >21)return "白羊座";
    if(month == 4 && date < 21)return "白羊座";
    if(month == 4 && date >20)return "金牛座";
    if(month == 5 && date < 22)return "金牛座";
    if(month == 5 && date >21)return "双子座";
    if(month == 6 && date < 21)return "双子座";
    if(month == 6 && date >20)return "巨蟹座";
    if(month == 7 && date < 22)return "巨蟹座";
    if(month == 7 && date >21)return "狮子座";
    if(month == 8 && date < 22)return "狮子座";
    if(month == 8 && date >21)return "处女座";
    if(month == 9 && date < 22)return "处女座";
    if(month == 9 && date >21)return "天秤座";
    if(month == 10 && date < 22)return "天秤座";
    if(month == 10 && date >21)return "天蝎座";
    if(month == 11 && date < 22)return "天蝎座";
    if(month == 11 && date >21)return "射手座";
    if(month == 12 && date < 22)return "射手座";
    if(month == 12 && date >21)return "摩羯座";
    return null;
  }
  /**
   * 获取某月某日号是那个星座
   * @param MMDD String
   * @return String
   */
  public String getConstellation(String MMDD){
    // The month must be two digits, so "0315" works but "315" reads month 31 and returns null.
    int month = Integer.parseInt(MMDD.substring(0,2));
    int date = Integer.parseInt(MMDD.substring(2));
    return getConstellation(month,date);
  }
  /**
   * 由从0001年1月1日起算的天数推算日期(YYYYMMDD)
   * @param days int
   * @return String
   */
  public String getDate(int days){
    int yyyy = 1;
    String yyyyStr = "";
    int mm = 1;
    String mmStr = "";
    int dd = 1;
    String ddStr = "";
    int totalDays = 0;
    int totalDaysofLastYear = 0;
    int totalDaysofLastMonth = 0;
    // Serial 0 is before day 1, so it gets an all-zero string instead of a date.
    if(days == 0)return "00000000";
    try{
      // Adds whole years until the running total reaches the serial. totalDaysofLastYear keeps the
      // total from before the current year, so subtracting it leaves the day within the year.
      for(int i =1;;i++, totalDaysofLastYear = totalDays ){
        if(getBissextile(i)){
          totalDays += 366;
        }
        else {
          totalDays += 365;
        }
        if(days <= totalDays){
          yyyy = i;
          days -= totalDaysofLastYear;
          // Reset so the month loop can reuse totalDays as a running total within the found year.
          totalDays = 0;
          break;
        }
      }
      //计算出年之后开始计算月
      for(int i = 1 ;i < 13 ;i++,totalDaysofLastMonth = totalDays ){
        switch (i) {
          case 1:
          case 3:
          case 5:
          case 7:
          case 8:
          case 10:
          case 12:
            totalDays += 31;
            break;
          case 4:
          case 6:
          case 9:
          case 11:
            totalDays += 30;
            break;
          case 2:
            if(getBissextile(yyyy)){
              totalDays += 29;
            }
            else totalDays += 28;
            break;
          default:
            break;
        }
        if(days <= totalDays){
          mm = i;
          break;
        }
      }

      //天出来了
      days -= totalDaysofLastMonth;
      dd = days;
      yyyyStr = String.valueOf(yyyy);
      // Left-pads the year with zeros to four digits, and the next lines pad month and day to two,
      // so the result is always YYYYMMDD, e.g. year 5 becomes "0005".
      for(int k = yyyyStr.length(); k <  4 ; k++){
        yyyyStr = new StringBuffer().append("0").append(yyyyStr).toString();
      }
      mmStr = String.valueOf(mm);
      if(mmStr.length() == 1)mmStr = new StringBuffer().append("0").append(mmStr).toString();
      ddStr = String.valueOf(dd);
      if(ddStr.length() == 1)ddStr = new StringBuffer().append("0").append(ddStr).toString();
      return new StringBuffer().append(yyyyStr).append(mmStr).append(ddStr).toString();
    }
    catch(Exception ex){
      // Any exception during the conversion yields null instead of a partial string.
      return null;
    }
  }
  /**
   * 获取某日是星期几
   * @param YYYYMMDD int
   */
  public int getDays(int YYYYMMDD){
    // The int must print as exactly eight digits; every year from startYear to endYear does.
    String tmp = String.valueOf(YYYYMMDD);
    int year = Integer.parseInt(tmp.substring(0,4));
    int month = Integer.parseInt(tmp.substring(4,6));
    int date = Integer.parseInt(tmp.substring(6));
    return getDays(year ,month , date);
  }
  /**
   * 获取某日是星期几
   * @param year int
   * @param month int
   * @param date int
   * @return int
   */
  public int getDays(int year, int month,int date){
    if(!trueDate(year,month,date))return -1;
    int totalDays = getTotalDays(year,month,date);
    // Day 1 (0001-01-01) is a Monday, so remainders run 0 = Sunday to 6 = Saturday. Example:
    // 2000-01-01 is serial 730120, and 730120 % 7 = 6, Saturday.
    return totalDays % 7 ;
  }
  /**
   * 获取某日是星期几
   * @param YYYYMMDD String
   */
  public int getDays(String YYYYMMDD){
    int year = Integer.parseInt(YYYYMMDD.substring(0,4));
    int month = Integer.parseInt(YYYYMMDD.substring(4,6));
    int date = Integer.parseInt(YYYYMMDD.substring(6));
    return getDays(year ,month , date);
  }
  /**
   * 获取某日是星期几
   * @param YYYYMMDD int
   */
  public String getDays_CN(int YYYYMMDD){
    // The Sunday-first names match the 0 to 6 remainders; -1 from an invalid date matches no case
    // and gives null.
    switch (getDays(YYYYMMDD)) {
      case 0:return "星期日";
      case 1:return "星期一";
      case 2:return "星期二";
      case 3:return "星期三";
      case 4:return "星期四";
      case 5:return "星期五";
      case 6:return "星期六";
    }
    return null;
  }
  /**
   * 获取某日是星期几
   * @param year int
   * @param month int
   * @param date int
   * @return String
   */
  public String getDays_CN(int year, int month,int date){
    switch (getDays(year,month,date)) {
      case 0:return "星期日";
      case 1:return "星期一";
      case 2:return "星期二";
      case 3:return "星期三";
      case 4:return "星期四";
      case 5:return "星期五";
      case 6:return "星期六";
    }
    return null;
  }
  /**
   * 获取某日是星期几
   * @param YYYYMMDD String
   */
  public String getDays_CN(String YYYYMMDD){
    switch (getDays(YYYYMMDD)) {
      case 0:return "星期日";
      case 1:return "星期一";
      case 2:return "星期二";
      case 3:return "星期三";
      case 4:return "星期四";
      case 5:return "星期五";
      case 6:return "星期六";
    }
    return null;
  }
  /**
   * 获取某日是星期几
   * @param YYYYMMDD int
   */
  public String getDays_EN(int YYYYMMDD){
    // English names follow the same 0 = Sunday order; an invalid date gives null.
    switch (getDays(YYYYMMDD)) {
      case 0:return "Sunday";
      case 1:return "Monday";
      case 2:return "Tuesday";
      case 3:return "Wednesday";
      case 4:return "Thursday";
      case 5:return "Friday";
      case 6:return "Saturday";
    }
    return null;
  }
  /**
   * 获取某日是星期几
   * @param year int
   * @param month int
   * @param date int
   * @return String
   */
  public String getDays_EN(int year, int month,int date){
    switch (getDays(year,month,date)) {
      case 0:return "Sunday";
      case 1:return "Monday";
      case 2:return "Tuesday";
      case 3:return "Wednesday";
      case 4:return "Thursday";
      case 5:return "Friday";
      case 6:return "Saturday";
    }
    return null;
  }
  /**
   * 获取某日是星期几
   * @param YYYYMMDD String
   */
  public String getDays_EN(String YYYYMMDD){
    switch (getDays(YYYYMMDD)) {
      case 0:return "Sunday";
      case 1:return "Monday";
      case 2:return "Tuesday";
      case 3:return "Wednesday";
      case 4:return "Thursday";
      case 5:return "Friday";
      case 6:return "Saturday";
    }
    return null;
  }
  /**
   * @param theDateTime String
   * @param days int
   * @return String
   * 推算当前日推若干天之后的时间，这边theDateTime的格式为(2003年12月08日08时22分 09)
   */
  public static String getTheDateTime(String theDateTime, int days) {
    try{
      String nowStr = "";
      int totals = 0;
      // A fresh instance is used, so startYear and endYear are always the defaults here.
      CalendarTools calendarTools = new CalendarTools();
      // The year is the text before 年, the month the text up to 月, and the day the text up to 日; a
      // missing marker or a non-number throws and returns null below.
      nowStr = theDateTime.substring(0, theDateTime.indexOf("年"));
      int yyyy = Integer.parseInt(nowStr);
      theDateTime = theDateTime.substring(theDateTime.indexOf("年") + 1);
      nowStr = theDateTime.substring(0, theDateTime.indexOf("月"));
      int mm = Integer.parseInt(nowStr);
      theDateTime = theDateTime.substring(theDateTime.indexOf("月") + 1);
      nowStr = theDateTime.substring(0, theDateTime.indexOf("日"));
      int dd = Integer.parseInt(nowStr);
      // Whatever follows 日, such as the hour and minute text, is kept and appended unchanged to
      // the result.
      theDateTime = theDateTime.substring(theDateTime.indexOf("日") + 1);
      totals = calendarTools.getTotalDays(yyyy, mm, dd);
      // 0 means the date is not on the calendar or outside startYear to endYear.
      if(totals == 0) return null;
      // days may be negative, which shifts backwards; the shifted date is not checked against
      // startYear or endYear.
      totals += days;
      // Example from main: 1979-12-01 plus 30 is the serial for 1979-12-31, so getDate returns
      // "19791231". Month and day come back zero-padded, even when the input was not.
      nowStr = calendarTools.getDate(totals);
      String yyyyStr = new StringBuffer().append(nowStr.substring(0, 4)).append("年").toString();
      String mmStr = new StringBuffer().append(nowStr.substring(4, 6)).append("月").toString();
      String ddStr = new StringBuffer().append(nowStr.substring(6)).append("日").toString();
      theDateTime = new StringBuffer().append(yyyyStr).append(mmStr).append(ddStr).append(theDateTime).toString();
      return theDateTime;
    }catch(Exception ex){
      return null;
    }
  }
  /**
   * @param  YYYYMMDD int
   * @return int
   * 获得从0001年1月1日起到某日为止一共有多少天
   */
  public int getTotalDays(int YYYYMMDD){
    String tmp = String.valueOf(YYYYMMDD);
    int yyyy = Integer.parseInt(tmp.substring(0,4));
    int mm = Integer.parseInt(tmp.substring(4,6));
    int dd = Integer.parseInt(tmp.substring(6));
    return getTotalDays(yyyy,mm,dd);
  }
  /**
   * @param  year int
   * @param month int
   * @param date int
   * @return int
   * 获得从0001年1月1日起到某日为止一共有多少天
   */
  public int getTotalDays(int year, int month,int date){
    int totalDays = 0;
    // Returning 0 doubles as the invalid marker, since any valid date has a serial of at least 1.
    if(!trueDate(year,month,date))return 0;
    // Adds 365 or 366 for each full year before the given one, so 0001-01-01 ends with a total of
    // 1 after the day is added.
    for(int i =1;i < year; i++){
      if(getBissextile(i)){
        totalDays += (365+1);
      }
      else {
        totalDays += 365;
      }
    }
    // Adds only the months before the given one, so 2000-03-01 adds 31 + 29 here and then 1, for
    // 61 days within the year.
    for(int i = 1 ;i < month ;i++){
      switch (i) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
          totalDays += 31;
          break;
        case 4:
        case 6:
        case 9:
        case 11:
          totalDays += 30;
          break;
        case 2:
          if(getBissextile(year)){
            totalDays += 29;
          }
          else totalDays += 28;
          break;
        default:
          break;
      }
    }
    // The day counts itself, which keeps the serial 1-based, the same as getDate expects.
    totalDays += date;
    return totalDays ;
  }
  /**
   * @param  YYYYMMDD String
   * @return int
   * 获得从0001年1月1日起到某日为止一共有多少天
   */
  public int getTotalDays(String YYYYMMDD){
    int yyyy = Integer.parseInt(YYYYMMDD.substring(0,4));
    int mm = Integer.parseInt(YYYYMMDD.substring(4,6));
    int dd = Integer.parseInt(YYYYMMDD.substring(6));
    return getTotalDays(yyyy,mm,dd);
  }
  /**
   *
   * @param args String[]
   */
  public static void main(String[] args) {
    // Prints the shifted text "1979年12月31日3时52分".
    System.out.println(CalendarTools.getTheDateTime("1979年12月1日3时52分", 30));
  }
  /**
   * 判断日期是否有效
   * @param YYYYMMDD int
   * @return boolean
   */
  public boolean trueDate(int YYYYMMDD){
    String tmp = String.valueOf(YYYYMMDD);
    int year = Integer.parseInt(tmp.substring(0,4));
    int month = Integer.parseInt(tmp.substring(4,6));
    int date = Integer.parseInt(tmp.substring(6));
    return trueDate(year,month,date);
  }
  /**
   * 判断日期是否有效
   * @param year int
   * @param month int
   * @param date int
   * @return boolean
   */
  public boolean trueDate(int year, int month,int date){
    // Rejects years outside startYear..endYear; 1900-03-01 is therefore invalid even though it is
    // a real date.
    if(year > endYear ||year < startYear)return false;
    if(month > 12 || month < 1)return false;
    if(date > 31 || date < 1)return false;
    int days = 30;
    switch (month) {
      case 1:
      case 3:
      case 5:
      case 7:
      case 8:
      case 10:
      case 12:
        days = 31;
        break;
      case 4:
      case 6:
      case 9:
      case 11:
        days = 30;
        break;
      case 2:
        if(getBissextile(year)){
          days = 29;
        }
        else days = 28;
        break;
      default:
        return false;
    }
    // Checks the day against the month's real length, e.g. 2019-02-29 fails because 2019 is not a
    // leap year and February has 28 days.
    if(date >days)return false;
    return true;
  }
  /**
   * 判断日期是否有效
   * @param YYYYMMDD String
   * @return boolean
   */
  public boolean trueDate(String YYYYMMDD){
    int year = Integer.parseInt(YYYYMMDD.substring(0,4));
    int month = Integer.parseInt(YYYYMMDD.substring(4,6));
    int date = Integer.parseInt(YYYYMMDD.substring(6));
    return trueDate(year,month,date);

  }
}
