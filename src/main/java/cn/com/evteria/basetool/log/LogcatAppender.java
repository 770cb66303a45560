/*
 * Forwards each level to the matching android.util.Log call; close is empty because Logcat holds
 * nothing to release.
 */
package cn.com.evteria.basetool.log;

import android.util.Log;

public class LogcatAppender implements ILogAppender
{

	@Override
	public void error(String tag, String msg, Throwable e)
	{
		// The three-argument Log.e is used only when a throwable exists.
		if (e != null)
		{
			Log.e(tag, msg, e);
		}
		else
		{
			Log.e(tag, msg);
		}
	}

	@Override
	public void info(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	@Override
	public void debug(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	@Override
	public void warn(String tag, String msg)
	{
		Log.w(tag, msg);
	}
	
	@Override
	public void close()
	{
		
	}
}
