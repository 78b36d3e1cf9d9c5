/*
 * Checks that Log writes events and stack traces to one file per day under SfkjLog/event and
 * SfkjLog/error, with a 17-digit timestamp, and that delAllFile removes them.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class LogTest {

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void eventsAndErrorsGoToDailyFiles() throws Exception {
        String day = HTime.getTime("YYYYMMDD") + ".txt";
        File event = new File("SfkjLog/event", day);
        File error = new File("SfkjLog/error", day);

        Log.printEvent("x");
        // The 17 digits match HTime's year-to-millisecond form. The message follows two spaces and
        // ends the line.
        assertTrue(read(event).matches("(?s).*Time：\\d{17} Event message:  x\\R.*"));

        Log.printError(new IllegalStateException("boom"));
        String errors = read(error);
        assertTrue(errors.matches("(?s).*Time：\\d{17} Exception:\\R.*"));
        assertTrue(errors.contains("java.lang.IllegalStateException: boom"));
        // The stack trace is written out, so the calling test class shows up in its frames.
        assertTrue(errors.contains("at cn.eltatec.util.LogTest"));

        // Deleting the whole SfkjLog tree also removes any log files written earlier in the same
        // run.
        Log.delAllFile("SfkjLog");
        assertFalse(event.exists());
        assertFalse(error.exists());
    }
}
