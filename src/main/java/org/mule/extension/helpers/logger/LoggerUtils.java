/*
 * Static helper that turns a throwable's printed stack trace into a string by printing it into an
 * in-memory writer.
 */
package org.mule.extension.helpers.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers shared by the logger implementation.
 */
public class LoggerUtils {

	/**
	 * A private constructor keeps this static-only helper from being created.
	 */
	private LoggerUtils(){}

	/**
	 * Returns the whole stack trace of the exception as text, as printStackTrace writes it,
	 * including its causes.
	 */
	public static String getStackTrace(Throwable exception) {
		StringWriter writer = new StringWriter();
		exception.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
