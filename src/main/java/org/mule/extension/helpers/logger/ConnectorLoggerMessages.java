/*
 * Holds the SLF4J format strings that ConnectorLoggerImpl picks between for trace, debug, info and
 * warn. Each {} is filled in order from the values passed to the logger. For example,
 * INFO_WITHOUT_ARGUMENTS_MESSAGE with ("Using X dialect", "Picked X server") gives "Using X
 * dialect. Picked X server."
 */
package org.mule.extension.helpers.logger;

public class ConnectorLoggerMessages {

	private ConnectorLoggerMessages(){}

	public static final String TRACE_WITH_ARGUMENTS_MESSAGE = "{} {}. Arguments: {}.";
	public static final String TRACE_WITHOUT_ARGUMENTS_MESSAGE = "{} {}.";
	public static final String DEBUG_WITH_ARGUMENTS_MESSAGE = "{}. Arguments: {}.";
	public static final String DEBUG_WITHOUT_ARGUMENTS_MESSAGE = "{}.";
	public static final String INFO_WITH_ARGUMENTS_MESSAGE = "{}. {}. Arguments: {}.";
	public static final String INFO_WITHOUT_ARGUMENTS_MESSAGE = "{}. {}.";
	public static final String WARN_WITH_ARGUMENTS_MESSAGE = "Couldn't {} because {}. {}. Arguments: {}.";
	public static final String WARN_WITH_ARGUMENTS_AND_EXCEPTION_MESSAGE = "Couldn't {} because {}. {}. Root exception was: {}. Arguments: {}.";
	public static final String WARN_WITHOUT_ARGUMENTS_MESSAGE = "Couldn't {} because {}. {}.";
	public static final String WARN_WITHOUT_ARGUMENTS_AND_EXCEPTION_MESSAGE = "Couldn't {} because {}. {}. Root exception was: {}.";
}
