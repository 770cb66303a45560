/*
 * Checks which Logger calls reach a registered appender at each log level, using an appender that
 * records every call as one line of text. Logger's level and DEBUG flag are static, so the @After
 * method puts back DEBUG level with DEBUG on for the tests that follow.
 */
package cn.com.evteria.basetool.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest
{
    /** Records each message it is given as "level tag msg". */
    static class RecordingAppender implements ILogAppender
    {
        final List<String> lines = new ArrayList<String>();

        public void error(String tag, String msg, Throwable e) { lines.add("E " + tag + " " + msg + (e == null ? "" : " " + e.getMessage())); }
        public void info(String tag, String msg) { lines.add("I " + tag + " " + msg); }
        public void debug(String tag, String msg) { lines.add("D " + tag + " " + msg); }
        public void warn(String tag, String msg) { lines.add("W " + tag + " " + msg); }
        public void close() { lines.add("closed"); }
    }

    @After
    public void restoreLevel()
    {
        Logger.set_log_level(Logger.LOG_LEVEL.DEBUG);
        Logger.DEBUG = true;
    }

    private static void logEachLevel()
    {
        Logger.error("t", "e", new RuntimeException("boom"));
        Logger.info("t", "i");
        Logger.debug("t", "d");
        Logger.warn("t", "w");
    }

    @Test
    public void eachLevelReachesTheAppenderAsTheLevelSettingSays()
    {
        RecordingAppender appender = new RecordingAppender();
        Logger.add_appender(appender);

        logEachLevel(); // the default DEBUG level drops warnings
        // A null tag comes out as a default tag and the null message prints as "null"; nothing
        // follows it, so this error call passes no throwable.
        Logger.error(null, null);
        assertEquals(List.of("E t e boom", "I t i", "D t d", "E MiDJSdk null"), appender.lines);

        appender.lines.clear();
        Logger.set_log_level(Logger.LOG_LEVEL.INFO);
        logEachLevel();
        assertEquals(List.of("E t e boom", "I t i"), appender.lines);

        appender.lines.clear();
        Logger.set_log_level(Logger.LOG_LEVEL.WARN);
        // WARN with DEBUG off lets warnings through and drops debug, the reverse of the default
        // DEBUG level above.
        Logger.DEBUG = false;
        logEachLevel();
        assertEquals(List.of("E t e boom", "I t i", "W t w"), appender.lines);

        appender.lines.clear();
        // A null level silences all four calls, while close still reaches the appender.
        Logger.set_log_level(null);
        logEachLevel();
        Logger.close();
        assertEquals(List.of("closed"), appender.lines);
    }
}
