package com.evratix.thinksnsplus.modules.report;

/**
 * What kind of thing a report is about.
 */
public enum ReportType {
    CIRCLE
}
