/*
 * Checks DTime's formatted clock strings through HTimeTest.assertClock, the error raised for an
 * unknown pattern, and the day and month offsets against java.time.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class DTimeTest {

    @Test
    public void enTimeAddsSeparators() throws Exception {
        // Each HTime key gives the same fields as HTime.getTime, with slash and colon separators
        // added.
        HTimeTest.assertClock("yyyy/MM/dd", () -> DTime.getENTime(HTime.YYYYMMDD));
        HTimeTest.assertClock("HH:mm", () -> DTime.getENTime(HTime.hhmm));
        // An unknown key falls back to the full date and time to the second.
        HTimeTest.assertClock("yyyy/MM/dd HH:mm:ss", () -> DTime.getENTime("other"));
        HTimeTest.assertClock("yyyy/MM/dd HH:mm:ss:SSS", () -> DTime.getENTime(HTime.YYYYMMDDhhmmssxxx));
    }

    @Test
    public void cnTimeReadsThePattern() throws Exception {
        HTimeTest.assertClock("yyyy年MM月dd日", () -> DTime.getCNTime("YYYYMMDD"));
        // A pattern that does not start with YYYY is rejected by throwing Exception with this
        // message, not by returning null.
        Exception e = assertThrows(Exception.class, () -> DTime.getCNTime("YYMM"));
        assertEquals("时间格式输入有误,应该是'YYYY'", e.getMessage());
    }

    @Test
    public void dateCutGivesSeconds() throws Exception {
        // dateCut takes two yyyyMMddHHmmss strings and returns the difference in seconds as text.
        // One hour apart gives 3600, equal times give 0.
        assertEquals("3600", DTime.dateCut("20031208082209", "20031208092209"));
        assertEquals("0", DTime.dateCut("20031208082209", "20031208082209"));
    }

    @Test
    public void daysAndMonthsLater() throws Exception {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMdd");
        assertEquals(LocalDate.now().plusDays(1).format(format), DTime.getNDayLater(1));
        assertEquals(LocalDate.now().plusMonths(1).format(format), DTime.getNMonthLater(1));
    }
}
