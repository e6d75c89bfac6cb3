/*
 * Tests ConnectorLoggerImpl by capturing logback events in a list appender on the test class's
 * logger, then checking each event's level, first marker name, formatted message and attached
 * throwable. Before each test the appender is started and attached, additivity is turned off and
 * the level is forced to TRACE; after each test these steps are undone. The cases cover the
 * template each level picks, which optional parts warn and error append and in what order,
 * suppliers left uncalled when logging is off, and how quickMap treats null rows and repeated
 * keys.
 */
package org.mule.extension.helpers.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mule.extension.helpers.logger.ConnectorLogger.TraceKeywords.ENTERING;
import static org.mule.extension.helpers.logger.ConnectorLoggerImpl.quickMap;
import static org.mule.extension.helpers.logger.LoggerUtils.getStackTrace;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.read.ListAppender;

public class ConnectorLoggerTest {

	/**
	 * The logger is cast to the logback class so its appenders, additivity and level can be
	 * changed; the first test checks that the connector logger for this class writes here.
	 */
	private final Logger log = (Logger) LoggerFactory.getLogger(ConnectorLoggerTest.class);
	private final ListAppender<ILoggingEvent> events = new ListAppender<>();
	private final ConnectorLogger logger = ConnectorLoggerImpl.newInstance(ConnectorLoggerTest.class);
	private final Exception exception = new IOException("refused");
	/**
	 * A shared argument supplier; every template that includes arguments renders it as "
	 * Arguments: {k=v}.".
	 */
	private final Supplier<Map<String, Object>> arguments = () -> quickMap("k", "v");

	@Before
	public void attach() {
		// A ListAppender records events only after it has been started.
		events.start();
		log.addAppender(events);
		// Turning additivity off keeps captured events out of the parent appenders, such as the
		// console.
		log.setAdditive(false);
		// TRACE lets all five levels through.
		log.setLevel(Level.TRACE);
	}

	@After
	public void detach() {
		log.detachAppender(events);
		log.setAdditive(true);
		// Null clears the explicit level, so the logger inherits its parent's level again.
		log.setLevel(null);
	}

	/** Checks the last event and returns it. */
	private ILoggingEvent assertLast(Level level, String marker, String message) {
		// Only the most recent event is read, so each check must come right after the call it
		// verifies.
		ILoggingEvent event = events.list.get(events.list.size() - 1);
		assertEquals(level, event.getLevel());
		assertEquals(marker, event.getMarkerList().get(0).getName());
		assertEquals(message, event.getFormattedMessage());
		return event;
	}

	private void assertThrowable(Throwable expected, ILoggingEvent event) {
		// assertSame requires the exact exception instance to be attached to the event, not an
		// equal one.
		assertSame(expected, ((ThrowableProxy) event.getThrowableProxy()).getThrowable());
	}

	@Test
	public void newInstanceLogsToTheClassLoggerOrTheSuppliedOne() {
		logger.debug("a");
		assertEquals(ConnectorLoggerTest.class.getName(), events.list.get(0).getLoggerName());

		// This overload passes the class to the function and logs through the logger it returns,
		// here the captured one, so "b" becomes the second event.
		ConnectorLoggerImpl.newInstance(String.class, source -> {
			assertEquals(String.class, source);
			return log;
		}).debug("b");
		assertEquals(2, events.list.size());
	}

	@Test
	public void traceUsesEntryPointTemplates() {
		logger.trace(ENTERING, "connect");
		assertLast(Level.TRACE, "ENTRY_POINT", "ENTERING connect.");
		logger.trace(ENTERING, "connect", arguments);
		assertLast(Level.TRACE, "ENTRY_POINT", "ENTERING connect. Arguments: {k=v}.");
	}

	@Test
	public void debugUsesHeavyLogicTemplates() {
		logger.debug("Resolving publisher");
		assertLast(Level.DEBUG, "HEAVY_LOGIC", "Resolving publisher.");
		logger.debug("Resolving publisher", arguments);
		assertLast(Level.DEBUG, "HEAVY_LOGIC", "Resolving publisher. Arguments: {k=v}.");
	}

	@Test
	public void infoUsesDecisionTemplates() {
		logger.info("X found", "Using X");
		assertLast(Level.INFO, "DECISION", "X found. Using X.");
		logger.info("X found", "Using X", arguments);
		assertLast(Level.INFO, "DECISION", "X found. Using X. Arguments: {k=v}.");
	}

	@Test
	public void warnPutsStackTraceAndArgumentsInTheMessage() {
		String start = "Couldn't repeat because time is 5. Use 10.";
		// The expected text holds the full multi-line stack trace followed by a period.
		String root = " Root exception was: " + getStackTrace(exception) + ".";
		// Confirms that the trace contains the exception line and a frame from this class, joined
		// by the platform line separator.
		assertTrue(root.contains("IOException: refused" + System.lineSeparator() + "\tat " + getClass().getName()));
		logger.warn("repeat", "time is 5", "Use 10");
		// Without an exception, the event has no throwable attached.
		assertNull(assertLast(Level.WARN, "TRANSIENT_ERROR", start).getThrowableProxy());
		logger.warn("repeat", "time is 5", "Use 10", arguments);
		assertLast(Level.WARN, "TRANSIENT_ERROR", start + " Arguments: {k=v}.");
		logger.warn("repeat", "time is 5", "Use 10", exception);
		assertThrowable(exception, assertLast(Level.WARN, "TRANSIENT_ERROR", start + root));
		logger.warn("repeat", "time is 5", "Use 10", exception, arguments);
		assertThrowable(exception, assertLast(Level.WARN, "TRANSIENT_ERROR", start + root + " Arguments: {k=v}."));
	}

	@Test
	public void errorAddsEachPartOnlyWhenItsValueIsThere() {
		String start = "An error has occurred while connecting.";
		String file = " Please see the complete log file: app.log.";
		String root = " Root exception was: " + getStackTrace(exception) + ".";
		logger.error("connecting", exception);
		assertThrowable(exception, assertLast(Level.ERROR, "ERROR", start + root));
		// A null exception drops the root part and attaches no throwable, while the file part is
		// still added.
		logger.error("connecting", null, "app.log");
		assertNull(assertLast(Level.ERROR, "ERROR", start + file).getThrowableProxy());
		logger.error("connecting", null, arguments);
		assertLast(Level.ERROR, "ERROR", start + " Arguments: {k=v}.");
		// With every part present, the order is file, then root exception, then arguments.
		logger.error("connecting", exception, arguments, "app.log");
		assertThrowable(exception, assertLast(Level.ERROR, "ERROR", start + file + root + " Arguments: {k=v}."));
	}

	@Test
	public void quickMapAndMapBuilderBuildArgumentMaps() {
		Map<String, Object> expected = new HashMap<>();
		expected.put("a", 1);
		assertEquals(expected, quickMap("a", 1));
		assertEquals(expected, quickMap(new Object[][] { { "a", 1 } }));
		assertEquals(expected, new MapBuilder().withEntry("a", 1).build());
		expected.put("b", 2);
		assertEquals(expected, quickMap("a", 1, "b", 2));
		expected.put("c", 3);
		assertEquals(expected, quickMap("a", 1, "b", 2, "c", 3));
	}

	@Test
	public void disabledLevelLogsNothingAndNeverCallsTheSupplier() {
		// OFF disables every level, including error.
		log.setLevel(Level.OFF);
		// This supplier fails the test if any method calls it, which shows that argument maps are
		// built lazily.
		Supplier<Map<String, Object>> failing = () -> {
			throw new AssertionError("supplier called");
		};
		logger.trace(ENTERING, "connect", failing);
		logger.debug("a", failing);
		logger.info("a", "b", failing);
		logger.warn("a", "b", "c", exception, failing);
		logger.error("a", exception, failing, "app.log");
		assertTrue(events.list.isEmpty());
	}

	@Test
	public void emptyArgumentsSelectTheTemplateWithoutArguments() {
		// An empty map counts as no arguments, so the shorter template is used.
		logger.debug("a", HashMap::new);
		assertLast(Level.DEBUG, "HEAVY_LOGIC", "a.");
	}

	@Test
	public void arrayQuickMapDropsNullRows() {
		// Rows with a null key or a null value are skipped, leaving only {a=1}.
		assertEquals(quickMap("a", 1), quickMap(new Object[][] { { "a", 1 }, { "b", null }, { null, 2 } }));
	}

	@Test(expected = IllegalStateException.class)
	public void arrayQuickMapRejectsARepeatedKey() {
		// The array form throws IllegalStateException on a repeated key.
		quickMap(new Object[][] { { "a", 1 }, { "a", 2 } });
	}

	@Test
	public void pairQuickMapKeepsTheLaterEqualKey() {
		// The pair form lets the later value win: ("a",1,"b",2,"a",3) gives {a=3, b=2}.
		assertEquals(quickMap("a", 2), quickMap("a", 1, "a", 2));
		assertEquals(quickMap("a", 3, "b", 2), quickMap("a", 1, "b", 2, "a", 3));
	}
}
