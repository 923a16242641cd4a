package com.obmebex.lib.assessment.generator.data.exam;

import com.obmebex.gdx.proguard.Keep;

/**
 * One entry of an exam, as ExamDataBase lists them.
 */
public class ExamItem implements Keep {
}
