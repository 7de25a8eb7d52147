/*
 * Formats log calls and hands them to a LogOutput. The tag is the caller's simple class and method
 * name, read from the stack frame at stackDepth and prefixed by the given or default tag. The
 * message gets the throwable's stack trace appended. Text that parses as a JSON object or array is
 * re-indented. When there is no throwable, the caller's file and line info is appended.
 */
package com.zx.cache;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogPrinter implements LogSink {

	public LogOutput printer;

	public String tag = "";

	/**
	 * Index into the current thread's stack trace that selects the caller's frame. It depends on
	 * how many calls sit between the caller and log, so that chain and this value must change
	 * together. An index past the end of the stack leaves the tag suffix and line info empty.
	 */
	public int stackDepth = 8;

	public LogPrinter(LogOutput printer) {
		this.printer = NullChecks.requireNonNull(printer);
	}

	/**
	 * 打印实现 <br>
	 * tag 为 原tag（为空时取默认tag） + 调用处类名与方法名 <br>
	 * msg 为 原msg + 原异常的堆栈（如有），JSON 内容会被格式化；无异常时附加调用处行号 <br>
	 *
	 * @param level
	 *            等级
	 * @param tag
	 *            原tag
	 * @param message
	 *            原msg
	 * @param throwable
	 *            原异常
	 */
	@Override
	public void log(int level, String tag, String message, Throwable throwable) {
		String lineInfo = "";
		String resultTag = "";
		try {
			// Any failure here, such as an out-of-range index, leaves resultTag as the empty
			// string.
			StackTraceElement element = Thread.currentThread().getStackTrace()[stackDepth];
			String format = StringDecoder.decode("");
			String strClsName = element.getClassName();
			resultTag = String.format(format,
					strClsName.substring(strClsName.lastIndexOf(StringDecoder.decode("")) + 1),
					element.getMethodName());
		} catch (Throwable ignored) {
		}
		if (TextUtils.isEmpty(tag)) {
			tag = this.tag;
		}
		if (!TextUtils.isEmpty(tag)) {
			// An explicit or default tag is joined in front of the caller part with the decoded
			// separator.
			resultTag = tag + StringDecoder.decode("") + resultTag;
		}

		String msg = message;
		// With both a message and a throwable, the trace follows the message. With only a
		// throwable, the trace alone becomes the message.
		if (throwable != null && msg != null) {
			msg = msg + StringDecoder.decode("") + getStackTraceString(throwable);
		}
		if (throwable != null && msg == null) {
			msg = getStackTraceString(throwable);
		}

		// A null or empty message is replaced by the decoded default, and the result is trimmed.
		msg = (TextUtils.isEmpty(msg) ? StringDecoder.decode("") : msg).trim();

		// Text between the decoded delimiters is pretty-printed with a 2-space indent if it parses
		// as a JSON object. A failed parse keeps the text unchanged. The array check below then
		// runs on the possibly reformatted text.
		if (msg.startsWith(StringDecoder.decode("")) && msg.endsWith(StringDecoder.decode(""))) {
			try {
				msg = new JSONObject(msg).toString(2);
			} catch (Throwable ignored) {
			}
		}

		if (msg.startsWith(StringDecoder.decode("")) && msg.endsWith(StringDecoder.decode(""))) {
			try {
				msg = new JSONArray(msg).toString(2);
			} catch (Throwable ignored) {
			}
		}

		try {
			StackTraceElement element = Thread.currentThread().getStackTrace()[stackDepth];
			String format = StringDecoder.decode("");
			String strClsName = element.getClassName();
			lineInfo = String.format(format,
					strClsName.substring(strClsName.lastIndexOf(StringDecoder.decode("")) + 1)
							+ StringDecoder.decode(""), Integer.valueOf(element.getLineNumber()));
		} catch (Throwable ignored) {
		}

		// Line info is appended only when there is no throwable, since the trace already shows
		// locations.
		String output = throwable == null ? msg + " " + lineInfo : msg;
		this.printer.print(level, resultTag, output);
	}
	
	/**
	 * Renders printStackTrace output, which includes the cause chain, into a string using the
	 * platform default charset.
	 */
	public static String getStackTraceString(Throwable e) {
		for (Throwable cause = e; cause != null; cause = cause.getCause()) {
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final PrintWriter writer = new PrintWriter(bos, false);
		e.printStackTrace(writer);
		writer.flush();
		return bos.toString();
	}
}
