/*
 * Log sink contract with four levels; only error takes a throwable, and close releases the sink.
 */
package cn.com.evteria.basetool.log;

public interface ILogAppender
{
	void error(String tag, String msg, Throwable e);
	void info(String tag, String msg);
	void debug(String tag, String msg);
	void warn(String tag, String msg);
	void close();
}
