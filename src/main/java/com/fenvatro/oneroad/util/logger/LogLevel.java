/*
 * Log levels in order of increasing severity, with NONE last.
 */
package com.fenvatro.oneroad.util.logger;

/**
 * 日志级别
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
