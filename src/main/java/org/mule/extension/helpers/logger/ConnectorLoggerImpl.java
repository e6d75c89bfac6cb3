/*
 * Wraps an SLF4J Logger so every level writes a fixed sentence shape from ConnectorLoggerMessages,
 * tagged with one marker per level. Each public method either forwards to a fuller overload with
 * null for the parts it lacks, or checks that the level is enabled and then picks a template by
 * whether arguments and an exception are present. The argument Supplier is only invoked after the
 * level check passes, so a disabled level never builds the map. The static quickMap helpers build
 * the Map that callers wrap in those Suppliers.
 */
package org.mule.extension.helpers.logger;

import static org.mule.extension.helpers.logger.ConnectorLoggerMessages.*;
import static org.mule.extension.helpers.logger.LoggerUtils.getStackTrace;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class ConnectorLoggerImpl implements ConnectorLogger {
	/**
	 * Each level gets its own marker name, so appenders or filters can route or select entries by
	 * marker rather than by level alone.
	 */
	private final static Marker ENTRY_POINT_MARKER = MarkerFactory.getMarker("ENTRY_POINT");
	private final static Marker HEAVY_LOGIC_MARKER = MarkerFactory.getMarker("HEAVY_LOGIC");
	private final static Marker DECISION_MARKER = MarkerFactory.getMarker("DECISION");
	private final static Marker TRANSIENT_ERROR_MARKER = MarkerFactory.getMarker("TRANSIENT_ERROR");
	private final static Marker ERROR_MARKER = MarkerFactory.getMarker("ERROR");

	private final Logger logger;

	/**
	 * Uses the logger that LoggerFactory returns for the source class; the other factory lets the
	 * caller choose how that Logger is obtained.
	 */
	public static ConnectorLogger newInstance(Class<?> source) {
		return new ConnectorLoggerImpl(LoggerFactory.getLogger(source));
	}

	public static ConnectorLogger newInstance(Class<?> source, Function<Class<?>, Logger> loggerSupplier) {
		return new ConnectorLoggerImpl(loggerSupplier.apply(source));
	}

	private ConnectorLoggerImpl(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void trace(TraceKeywords verb, String area) {
		// A null supplier makes hasArguments false, so the shorter template is used.
		trace(verb, area, null);
	}

	@Override
	public void trace(TraceKeywords verb, String area, Supplier<Map<String, Object>> arguments) {
		// For example, trace(ENTERING, "connect") logs "ENTERING connect.", because the enum
		// prints its constant name.
		if (logger.isTraceEnabled()) {
			if (hasArguments(arguments)) {
				logger.trace(ENTRY_POINT_MARKER, TRACE_WITH_ARGUMENTS_MESSAGE, verb, area, arguments.get());
			} else {
				logger.trace(ENTRY_POINT_MARKER, TRACE_WITHOUT_ARGUMENTS_MESSAGE, verb, area);
			}
		}
	}

	@Override
	public void debug(String action) {
		debug(action, null);
	}

	@Override
	public void debug(String action, Supplier<Map<String, Object>> arguments) {
		if (logger.isDebugEnabled()) {
			if (hasArguments(arguments)) {
				logger.debug(HEAVY_LOGIC_MARKER, DEBUG_WITH_ARGUMENTS_MESSAGE, action, arguments.get());
			} else {
				logger.debug(HEAVY_LOGIC_MARKER, DEBUG_WITHOUT_ARGUMENTS_MESSAGE, action);
			}
		}
	}

	@Override
	public void info(String cause, String decision) {
		info(cause, decision, null);
	}

	@Override
	public void info(String cause, String decision, Supplier<Map<String, Object>> arguments) {
		if (logger.isInfoEnabled()) {
			if (hasArguments(arguments)) {
				logger.info(DECISION_MARKER, INFO_WITH_ARGUMENTS_MESSAGE, cause, decision, arguments.get());
			} else {
				logger.info(DECISION_MARKER, INFO_WITHOUT_ARGUMENTS_MESSAGE, cause, decision);
			}
		}
	}

	@Override
	public void warn(String verb, String reason, String resolution) {
		warn(verb, reason, resolution, null, null);
	}

	@Override
	public void warn(String verb, String reason, String resolution, Exception exception) {
		warn(verb, reason, resolution, exception, null);
	}

	@Override
	public void warn(String verb, String reason, String resolution, Supplier<Map<String, Object>> arguments) {
		warn(verb, reason, resolution, null, arguments);
	}

	@Override
	public void warn(String verb, String reason, String resolution, Exception exception,
			Supplier<Map<String, Object>> arguments) {
		// There are four templates, one for each combination of argument map and exception. When
		// an exception is present it is passed once more as the last value; it is left over after
		// every placeholder is filled, so SLF4J treats it as the throwable and prints its stack
		// trace in addition to the text from getStackTrace.
		if (logger.isWarnEnabled()) {
			if (hasArguments(arguments)) {
				if (exception != null) {
					logger.warn(TRANSIENT_ERROR_MARKER, WARN_WITH_ARGUMENTS_AND_EXCEPTION_MESSAGE, verb, reason, resolution,
							getStackTrace(exception), arguments.get(), exception);
				} else {
					logger.warn(TRANSIENT_ERROR_MARKER, WARN_WITH_ARGUMENTS_MESSAGE, verb, reason, resolution,
							arguments.get());
				}
			} else {
				if (exception != null) {
					logger.warn(TRANSIENT_ERROR_MARKER, WARN_WITHOUT_ARGUMENTS_AND_EXCEPTION_MESSAGE, verb, reason, resolution,
							getStackTrace(exception), exception);
				} else {
					logger.warn(TRANSIENT_ERROR_MARKER, WARN_WITHOUT_ARGUMENTS_MESSAGE, verb, reason, resolution);
				}
			}
		}
	}

	@Override
	public void error(String description, Exception exception, String logFileLocation) {
		error(description, exception, null, logFileLocation);
	}

	@Override
	public void error(String description, Exception exception, Supplier<Map<String, Object>> arguments,
			String logFileLocation) {
		if (logger.isErrorEnabled()) {
			// The message is assembled by hand rather than from a template, because the log file
			// part, the exception part and the argument part are each optional. For
			// error("connecting", e, "app.log") with no arguments, the result is "An error has
			// occurred while connecting. Please see the complete log file: app.log. Root exception
			// was: <trace>."
			StringBuffer message = new StringBuffer("An error has occurred while ").append(description).append(".");
			if (logFileLocation != null) {
				message.append(" Please see the complete log file: ").append(logFileLocation).append(".");
			}

			if (exception != null) {
				message.append(" Root exception was: ").append(getStackTrace(exception)).append(".");
			}

			if (hasArguments(arguments)) {
				message.append(" Arguments: ").append(arguments.get()).append(".");
			}
			logger.error(ERROR_MARKER, message.toString(), exception);
		}
	}

	@Override
	public void error(String description, Exception exception) {
		// The cast picks the logFileLocation overload; a bare null would match both that overload
		// and the Supplier overload.
		error(description, exception, (String) null);
	}

	@Override
	public void error(String description, Exception exception, Supplier<Map<String, Object>> arguments) {
		error(description, exception, arguments, null);
	}

	private static boolean hasArguments(Supplier<Map<String, Object>> arguments) {
		// When the supplier yields a non-empty map, it is invoked twice: here to test the size and
		// again by the caller to put the map into the message.
		return arguments != null && arguments.get().size() > 0;
	}

	/**
	 * Rows with a null key or value are dropped, because Collectors.toMap rejects null values.
	 * Each key must be a String or the cast fails, and a duplicate key makes toMap throw
	 * IllegalStateException.
	 */
	public static Map<String, Object> quickMap(Object[][] objects) {
		return Stream.of(objects)
				.filter(e -> e[0] != null && e[1] != null)
				.collect(Collectors.toMap(data -> (String) data[0],
						data -> data[1]));
	}

	public static Map<String, Object> quickMap(String key1, Object value1, String key2, Object value2,
			String key3, Object value3) {

		// Unlike the array version, these overloads keep null keys and values, and a repeated key
		// is overwritten by the later pair.
		Map<String, Object> result = new HashMap<>(quickMap(key1, value1, key2, value2));
		result.put(key3, value3);
		return result;
	}

	public static Map<String, Object> quickMap(String key1, Object value1, String key2, Object value2) {
		Map<String, Object> result = new HashMap<>();
		result.putAll(quickMap(key1, value1));
		result.putAll(quickMap(key2, value2));
		return result;
	}

	public static Map<String, Object> quickMap(String key, Object value) {
		Map<String, Object> result = new HashMap<>();
		result.put(key, value);
		return result;
	}
}
