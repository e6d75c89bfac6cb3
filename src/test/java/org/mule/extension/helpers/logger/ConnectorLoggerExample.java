/*
 * Builds a connector logger for its own class and calls every level once, from trace to error,
 * showing the three ways to build an argument map: pair quickMap, array quickMap and MapBuilder.
 */
package org.mule.extension.helpers.logger;

import static org.mule.extension.helpers.logger.ConnectorLogger.TraceKeywords.ENTERING;
import static org.mule.extension.helpers.logger.ConnectorLoggerImpl.quickMap;

import java.io.IOException;

/**
 * Example: logs one line at each level through logback, with its marker on the console.
 */
public class ConnectorLoggerExample {

	public static void main(String[] args) {
		ConnectorLogger logger = ConnectorLoggerImpl.newInstance(ConnectorLoggerExample.class);
		Exception exception = new IOException("Connection refused");

		// The map is built inside a supplier, so it is not built when the level is disabled.
		logger.trace(ENTERING, "connect", () -> quickMap("host", "localhost", "port", 8080));
		logger.debug("Resolving publisher", () -> quickMap("topic", "orders"));
		logger.info("Expression has been found in parameters", "Using it as the key");
		logger.warn("repeat the operation", "repeat time is 5 seconds", "Use more than 10 seconds", exception,
				() -> new MapBuilder().withEntry("repeatTime", 5).build());
		// The last argument is the log file path; error messages name it in a "Please see the
		// complete log file" part.
		logger.error("connecting", exception, () -> quickMap(new Object[][] { { "host", "localhost" } }),
				"/var/log/app.log");
	}
}
