/*
 * Holds a filter string and a LogLevel as public fields.
 */
package com.fenvatro.oneroad.util.logger;

public class LogConfig {
    public String filter;
    public LogLevel logLevel;
}
