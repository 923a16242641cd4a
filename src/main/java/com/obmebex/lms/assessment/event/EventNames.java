/*
 * Collects the event name strings for clicks, a star and a charge, and for the down and up of
 * choices and touches.
 */
package com.obmebex.lms.assessment.event;

public class EventNames {
    public static final String CLICK = "click";
    public static final String STAR_1 = "star_1";
    public static final String CHARGE_1 = "charge_1";
    public static final String CHOICE_DOWN = "choice_down";
    public static final String CHOICE_UP = "choice_up";
    public static final String TOUCH_DOWN = "touch_down";
    public static final String TOUCH_UP = "touch_up";
}
