package com.obmebex.lib.assessment.report;

import java.util.List;

/**
 * Something that reports on the questions it holds: one report per question, or only the one at
 * its cursor.
 *
 * @param <R> the report type
 */
public interface Reportable<R> {

    List<R> getAllReports();

    R getCurrentReport();
}
