/*
 * Static logging front end that passes each message to every registered appender, starting with
 * the Logcat appender added in the static initializer. Each public method replaces a null tag with
 * DEF_TAG and a null message with the text "null", then calls addLogMessage. That method drops any
 * message ranked above the shared log_level and dispatches the rest by level. Debug calls are also
 * dropped while DEBUG is false, whatever the level.
 */
package cn.com.evteria.basetool.log;

import java.util.ArrayList;

public final class Logger
{

	public static final String		DEF_TAG				= "MiDJSdk";
	public static final boolean		UPDEBUG				= false;
	/**
	 * Read only by the debug overloads; it is not final, so it can be switched at runtime.
	 */
	public static boolean			DEBUG				= true;

	public static final String		SDCARD_REMOVE		= "android.intent.action.MEDIA_REMOVED";
	public static final String		SDCARD_UNMOUNT		= "android.intent.action.MEDIA_UNMOUNTED";

	/**
	 * A message passes only when its value is at most log_level. With the default DEBUG (2),
	 * error, info and debug pass but warn (3) is dropped; only WARN lets all four through.
	 */
	private static final byte		LOG_NONE			= -1;
	private static final byte		LOG_ERROR			= 0;
	private static final byte		LOG_INFO			= 1;
	private static final byte		LOG_DEBUG			= 2;
	private static final byte		LOG_WARN			= 3;

	private static byte				log_level			= LOG_DEBUG;
	private static ArrayList<ILogAppender> appenders = new ArrayList<ILogAppender>(1);
	
	static
	{
		appenders.add(new LogcatAppender());
	}

	/**
	 * Shares the class lock with addLogMessage, so the list never changes during a dispatch loop;
	 * adding the same appender twice makes it receive every message twice.
	 */
	public static synchronized void add_appender(ILogAppender appender)
	{
		if (appender != null)
		{
			appenders.add(appender);
		}
	}

	public static void debug(String message)
	{
		if (!Logger.DEBUG)
		{
			return;
		}

		addLogMessage(LOG_DEBUG, DEF_TAG, message == null ? "null" : message, null);
	}

	public static void debug(String tag, String message)
	{
		if (!Logger.DEBUG)
		{
			return;
		}

		addLogMessage(LOG_DEBUG, tag == null ? DEF_TAG : tag, message == null ? "null" : message, null);
	}

	/**
	 * The throwable is passed along, but appenders receive it only at error level, so here and in
	 * the info and warn variants it is discarded.
	 */
	public static void debug(String tag, String message, Throwable t)
	{
		if (!Logger.DEBUG)
		{
			return;
		}

		addLogMessage(LOG_DEBUG, tag == null ? DEF_TAG : tag, message == null ? "null" : message, t);
	}

	public static void info(String message)
	{
		addLogMessage(LOG_INFO, DEF_TAG, message == null ? "null" : message, null);
	}

	public static void info(String tag, String message)
	{
		addLogMessage(LOG_INFO, tag == null ? DEF_TAG : tag, message == null ? "null" : message, null);
	}

	public static void info(String tag, String message, Throwable t)
	{
		addLogMessage(LOG_INFO, tag == null ? DEF_TAG : tag, message == null ? "null" : message, t);
	}

	public static void warn(String message)
	{
		addLogMessage(LOG_WARN, DEF_TAG, message == null ? "null" : message, null);
	}

	public static void warn(String tag, String message)
	{
		addLogMessage(LOG_WARN, tag == null ? DEF_TAG : tag, message == null ? "null" : message, null);
	}

	public static void warn(String tag, String message, Throwable t)
	{
		addLogMessage(LOG_WARN, tag == null ? DEF_TAG : tag, message == null ? "null" : message, t);
	}

	public static void error(String message)
	{
		addLogMessage(LOG_ERROR, DEF_TAG, message == null ? "null" : message, null);
	}

	public static void error(String tag, String message)
	{
		addLogMessage(LOG_ERROR, tag == null ? DEF_TAG : tag, message == null ? "null" : message, null);
	}

	public static void error(String tag, String message, Throwable t)
	{
		addLogMessage(LOG_ERROR, tag == null ? DEF_TAG : tag, message == null ? "null" : message, t);
	}

	/**
	 * 设置log 记录等级
	 */
	public static void set_log_level(LOG_LEVEL level)
	{
		// A null argument matches no branch and falls to the else, which disables logging.
		if (level == LOG_LEVEL.NONE)
		{
			log_level = LOG_NONE;
		}
		else if (level == LOG_LEVEL.ERROR)
		{
			log_level = LOG_ERROR;
		}
		else if (level == LOG_LEVEL.INFO)
		{
			log_level = LOG_INFO;
		}
		else if (level == LOG_LEVEL.DEBUG)
		{
			log_level = LOG_DEBUG;
		}
		else if (level == LOG_LEVEL.WARN)
		{
			log_level = LOG_WARN;
		}
		else
		{
			log_level = LOG_NONE;
		}
	}

	public static enum LOG_LEVEL
	{
		NONE, ERROR, INFO, DEBUG, WARN
	};

	private static synchronized void addLogMessage(byte level, String tag, String message, Throwable t)
	{
		try
		{
			if (log_level == LOG_NONE)
			{
				return;
			}
			else
			{
				// Example: with log_level INFO (1), ERROR (0) and INFO (1) pass while DEBUG (2)
				// and WARN (3) are dropped.
				if (level > log_level)
				{
					return;
				}
			}
			for(ILogAppender appender : appenders)
			{
				switch (level)
				{
				case LOG_ERROR:
				{
					appender.error(tag, message, t);
					break;
				}
				case LOG_INFO:
				{
					appender.info(tag, message);
					break;
				}
				case LOG_WARN:
				{
					appender.warn(tag, message);
					break;
				}
				case LOG_DEBUG:
				{
					appender.debug(tag, message);
					break;
				}
				}
			}
		}
		catch (Exception e)
		{
			// An exception from one appender is printed and ends delivery of that message to the
			// remaining appenders.
			e.printStackTrace();
		}
	}
	
	
	public static void close()
	{
		// Closed appenders stay registered, so later messages still reach them.
		for(ILogAppender appender : appenders)
		{
			appender.close();
		}
	}
}
