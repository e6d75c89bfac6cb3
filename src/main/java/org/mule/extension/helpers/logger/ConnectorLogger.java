package org.mule.extension.helpers.logger;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Interface helper for logging in the desired format.<br>
 * <br>
 * There are 5 log levels, with their corresponding official meaning:<br>
 * <ul>
 * <li>trace - regular execution of the entry points (e.g: "Entering someEntryPint. Arguments: ...")</li>
 * <li>debug - execution of internal heavy logic (e.g: "Resolving something. Arguments: ...")</li>
 * <li>info - execution of important decision in the code with conditional branches (e.g: "..., selecting
 * 'X'.")</li>
 * <li>warn - a validation failed or an error occurred that should be corrected by the app relying on the
 * connector</li>
 * <li>error - an error occurred that was not expected and the connector can not recover from</li>
 * </ul>
 * 
 */
public interface ConnectorLogger {


	/**
	 * Each constant is passed as the first placeholder of the trace templates, so it is logged by
	 * its name in capitals. For example, trace(ENTERING, "connect") logs "ENTERING connect."
	 * Renaming a constant changes the log text that log filters may rely on.
	 */
	public enum TraceKeywords {

		// To be used in expressions like "Verbing Y"
		ENTERING,
		/**
		 * Pair with ENTERING at the end of the same entry point, so that the trace output shows
		 * where each call starts and ends.
		 */
		EXITING,

		/**
		 * The implementation treats every verb the same way. It uses the same ENTRY_POINT marker
		 * and template, so a new constant needs no other change to be logged.
		 */
		RESOLVING,
		ESTABLISHING,
		VALIDATING,
		INITIALIZING,
		PERSISTING
	}

	/**
	 * Method for doing routine checks.<br>
	 * Use this for I/O, to enforce preconditions. <br>
	 * Expected messages:<br>
	 * Entering ..., Exiting: ..., Resolving ...
	 *
	 * @param verb
	 *            Trace keyword for the action: enter, exit, etc
	 * @param area
	 *            What's being traced, area/component
	 */
	void trace(TraceKeywords verb, String area);

	/**
	 * Method for doing routine checks.<br>
	 * Use this for I/O, to enforce preconditions.<br>
	 * Expected messages: "Entering ..., Exiting: ..., Establishing ..., Resolving ...". Arguments provided
	 * as map will be appended in readable format
	 *
	 * @param verb
	 *            Trace keyword for the action: enter, exit, etc
	 * @param area
	 *            What's being traced, area/component
	 */
	void trace(TraceKeywords verb, String area, Supplier<Map<String, Object>> arguments);


	/**
	 * Method for doing heavy logic inspection.<br>
	 * Expected messages: "Executing ...".<br>
	 * Optimal use scenario: pair {@link #debug(String)} before and {@link #trace(TraceKeywords, String)}
	 * after so that is clear what is execution order in the app.
	 *
	 * @param action
	 *            Decision framed: Ex "Resolving publisher"
	 */
	void debug(String action);

	/**
	 * Method for doing heavy logic inspection.<br>
	 * Expected messages: "Executing ...".<br>
	 * Arguments provided as map will be appended in readable format.<br>
	 * Optimal use scenario: pair {@link #debug(String)} before and {@link #trace(TraceKeywords, String)}
	 * after so that is clear what is execution order in the app.
	 *
	 * @param action
	 *            Decision framed: Ex "Resolving publisher"
	 */
	void debug(String action, Supplier<Map<String, Object>> arguments);

	/**
	 * Method for logging in prevalent patterns in the connector implementation. Takes as the fact deciding
	 * the following and n details about the fact and decision.<br>
	 * Patterns to reproduce:
	 * <ul>
	 * <li>When deciding on an object, use: decided + object dynamic ID: "Picked X server"</li>
	 * <li>When deciding on an object's property value: using + object dynamic ID + decided + value: "Using
	 * X dialect"</li>
	 * <li>When deciding on an object's property value and the value has meaning, add also meaning: "Creating
	 * new queue Y"</li>
	 * <li>When object was created either by connector or external, mention: created + object: "Connected to
	 * X server". Otherwise mention: existing + object dynamic ID + found: "Existing X client found"</li>
	 * <li>Use the dynamic 'X' or 'Y' vars only when it's clear what they mean, for example they were
	 * previously mentioned</li>
	 * </ul>
	 *
	 * Example: "X has been found in parameters", "Expression has been found in parameters"
	 *
	 * @param applicable
	 *            Initial part of the log, that will decide which pattern to look for - the following.
	 * @param decision
	 *            The fact/result of deciding. Ex: result, object, operation, etc
	 */
	void info(String applicable, String decision);

	/**
	 * Same as {@link #info(String, String)} but with arguments provided as map so that will be appended in
	 * result
	 * 
	 * @param applicable
	 *            Initial part of the log, that will decide which pattern to look for - the following.
	 * @param decision
	 *            The fact/result of deciding. Ex: result, object, operation, etc
	 * @param arguments
	 *            Arguments used to pick the decision
	 */
	void info(String applicable, String decision, Supplier<Map<String, Object>> arguments);

	/**
	 * Method for logging a warning that occurred during validation process. Framed strictly in respect to the
	 * connector, should have a recovery path in the app the connector is used in.
	 *
	 * To be used when decided to not connect, perform operation due to invalid local data
	 * 
	 * Recommended patterns:
	 *
	 * Couldn't <verb?> because <reason>. <resolution>. Root exception was: <details>.
	 *
	 * @param intendedAction
	 *            What is about to be done if valid. Ex: operation repeat, group events
	 * @param applicable
	 *            What was about to be validated. Ex: repeat time, subscription group id
	 * @param validation
	 *            What should be required. Ex: greater than 10 seconds, not empty
	 * @param exception
	 *            The exception that resulted after the validation failed. Will be logged to provide extra
	 *            details
	 */
	void warn(String intendedAction, String applicable, String validation, Exception exception);

	/**
	 * Same as {@link #warn(String, String, String, Exception)} but with arguments provided as map so that will
	 * be appended in result
	 *
	 * @param intendedAction
	 *            What is about to be done if valid. Ex: operation repeat, group events
	 * @param applicable
	 *            What was about to be validated. Ex: repeat time, subscription group id
	 * @param validation
	 *            What should be required. Ex: greater than 10 seconds, not empty
	 * @param exception
	 *            The exception that resulted after the validation failed. Will be logged to provide extra
	 *            details
	 * @param arguments
	 *            Arguments used to pick the decision
	 */
	void warn(String intendedAction, String applicable, String validation, Exception exception,
			Supplier<Map<String, Object>> arguments);

	/**
	 * Same as {@link #warn(String, String, String, Exception)} but without the exception Useful when there is
	 * no exception
	 */
	void warn(String intendedAction, String applicable, String validation);

	/**
	 * Same as {@link #warn(String, String, String)} but with arguments provided as map so that will be
	 * appended in result
	 */
	void warn(String intendedAction, String applicable, String validation, Supplier<Map<String, Object>> arguments);

	/**
	 * Method for logging an error that is about to propagate higher. This should be done only in the
	 * following cases:
	 * <ul>
	 * <li>An entry point receives CCE <= receives bad config</li>
	 * <li>Something inside an entry point, usually triggers a connector specific part of the app that should
	 * not throw exceptions</li>
	 * <li>A part of an I/O entry point happens to trigger app specific code that normally should be handled
	 * gracefully within it's scope</li>
	 * </ul>
	 *
	 * If this level is used in some other circumstances, consider challenging the design and the level as
	 * well.
	 *
	 * If the exception doesn't contain details explaining it, use the other variant, providing as arguments
	 * what could have gone wrong.
	 * 
	 * Recommended pattern: "An error has occurred while ... Please see the complete log file: ..."
	 *
	 * @param task
	 *            What was about to be done when the error happened
	 * @param exception
	 *            The exception that resulted after the fact didn't succeed
	 * @param logFileLocation
	 *            Where the log output supplied by the app is located
	 */
	void error(String task, Exception exception, String logFileLocation);

	/**
	 * Same as {@link #error(String, Exception, String)} but with arguments provided as map so that will be
	 * appended in result
	 */
	void error(String task, Exception exception, Supplier<Map<String, Object>> arguments, String logFileLocation);

	/**
	 * Same as {@link #error(String, Exception, String)} without the log file location. The use of
	 * this is discouraged.
	 *
	 * @param task
	 *            What was about to be done when the error happened
	 * @param exception
	 *            The exception that resulted after the fact didn't succeed
	 */
	void error(String task, Exception exception);

	/**
	 * Same as {@link #error(String, Exception, String)} but with arguments provided as map so that will be
	 * appended in result
	 */
	void error(String task, Exception exception, Supplier<Map<String, Object>> arguments);

}
