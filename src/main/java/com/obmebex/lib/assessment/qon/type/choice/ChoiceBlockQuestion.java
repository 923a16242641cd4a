/*
 * Reports the "choice.block" type name and inherits all choice behaviour unchanged.
 */
package com.obmebex.lib.assessment.qon.type.choice;

public class ChoiceBlockQuestion extends ChoiceQuestion {

	@Override
	public String getTypeName() {
		return "choice.block";
	}

}
