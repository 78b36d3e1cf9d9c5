/*
 * Checks the CalendarTools date helpers against fixed expectations: leap years, weekday names,
 * counting days, validity and range of date strings, shifting date-time text by days, star signs
 * and age. Each test uses one shared instance; the static methods are called directly. The age
 * test builds its inputs from today's date, and the last test captures standard output to check
 * main.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class CalendarToolsTest {
    private final CalendarTools tools = new CalendarTools();

    @Test
    public void leapYearsAndWeekdays() {
        assertFalse(tools.getBissextile(1900));
        assertTrue(tools.getBissextile(2000));
        assertEquals("星期一", tools.getDays_CN("20031208"));
        assertEquals("Monday", tools.getDays_EN(2003, 12, 8));
    }

    @Test
    public void dayCountsBothWays() {
        // The day count and getDate are inverses: 730180 converts to the same yyyyMMdd string it
        // came from.
        assertEquals(730180, tools.getTotalDays("20000301"));
        assertEquals("20000301", tools.getDate(730180));
        assertEquals("00020101", tools.getDate(366));
    }

    @Test
    public void trueDateKeepsToCalendarAndYearRange() {
        // A leap day fails validation in a non-leap year and passes in a leap year.
        assertFalse(tools.trueDate("20030229"));
        assertTrue(tools.trueDate("20040229"));
        // A well-formed date can still be rejected for lying outside the accepted year range.
        // getDays_CN then returns null rather than a weekday.
        assertFalse(tools.trueDate("20210101"));
        assertNull(tools.getDays_CN("20210101"));
    }

    @Test
    public void dateTimeMovesByDays() {
        assertEquals("1979年12月31日3时52分", CalendarTools.getTheDateTime("1979年12月1日3时52分", 30));
        assertNull(CalendarTools.getTheDateTime("bad", 30));
        // Both unparsable text and a result outside the year range give null instead of an
        // exception.
        assertNull(CalendarTools.getTheDateTime("2021年1月1日3时52分", 30));
    }

    @Test
    public void constellations() {
        assertEquals("摩羯座", tools.getConstellation("1225"));
        assertEquals("摩羯座", tools.getConstellation(1225));
        // As an int, a month below ten loses its leading zero, so 105 is read as month 1, day 5.
        assertEquals("摩羯座", tools.getConstellation(105));
        assertEquals("双鱼座", tools.getConstellation(3, 21));
        assertEquals("白羊座", tools.getConstellation(3, 22));
        // An impossible month gives null.
        assertNull(tools.getConstellation(13, 1));
    }

    @Test
    public void ageCountsFromTheBirthday() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMdd");
        LocalDate today = LocalDate.now();
        // One birthday fell yesterday and one falls today, both in the same past year. Period
        // gives the expected whole years, which checks that the year counts once the month and day
        // are reached.
        LocalDate before = today.minusDays(1).withYear(1990);
        LocalDate birthday = today.withYear(1990);
        assertEquals(Period.between(before, today).getYears(), tools.getAge(before.format(format)));
        assertEquals(Period.between(birthday, today).getYears(), tools.getAge(birthday.format(format)));
    }

    @Test
    public void mainPrintsTheDateThirtyDaysOn() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // main is expected to print one shifted date-time string, the same as in
            // dateTimeMovesByDays.
            CalendarTools.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("1979年12月31日3时52分", printed.toString().trim());
    }
}
