/*
 * Kinds of reported resource; only circles are listed.
 */
package com.evratix.thinksnsplus.modules.report;

public enum ReportType {
    CIRCLE
}
