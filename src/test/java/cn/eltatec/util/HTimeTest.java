/*
 * Compares each HTime key's output with SimpleDateFormat for the matching pattern. The shared
 * helper assertClock, which DTimeTest also uses, repeats the call until the clock reading stays
 * the same around it.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class HTimeTest {

    /** 在时钟读数未变的一刻调用HTime，并与SimpleDateFormat的结果比较 */
    static void assertClock(String pattern, java.util.concurrent.Callable<String> call) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String expected;
        String got;
        // If the formatted clock changes between taking the expected value and checking it again,
        // the pair may straddle a tick, so the loop tries again. Only a stable reading is
        // compared.
        do {
            expected = format.format(new Date());
            got = call.call();
        } while (!expected.equals(format.format(new Date())));
        assertEquals(pattern, expected, got);
    }

    @Test
    public void eachKeyGivesTheClocksDigits() throws Exception {
        String[][] keys = {
            {HTime.YYYY, "yyyy"}, {HTime.YY, "yy"}, {HTime.MM, "MM"}, {HTime.DD, "dd"},
            {HTime.hh, "HH"}, {HTime.mm, "mm"}, {HTime.ss, "ss"}, {HTime.xxx, "SSS"},
            {HTime.YYYYMMDD, "yyyyMMdd"}, {HTime.YYYYMMDDhhmm, "yyyyMMddHHmm"}, {HTime.hhmm, "HHmm"},
            {HTime.YYYYMMDDhhmmssxxx, "yyyyMMddHHmmssSSS"}, {HTime.YYYYMMDDhhmmss, "yyyyMMddHHmmss"},
            {"other", "yyyyMMddHHmmss"},
        };
        for (String[] key : keys) {
            assertClock(key[1], () -> HTime.getTime(key[0]));
        }
    }
}
