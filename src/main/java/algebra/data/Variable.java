/*
 * Plain holder for a named unknown: its integer value and the grid cells where it stands in for a
 * number. Fields are package-private, so EquationData reads name and terms directly.
 */
package algebra.data;

import algebra.GridPosition;

import java.util.List;

public class Variable
{
	String name;
	List<GridPosition> terms;
	int value;

	/**
	 * Leaves terms null, so setTerms must run before EquationData.addVariable iterates it.
	 */
	public Variable()
	{

	}

	public String getName()
	{
		return this.name;
	}

	public List<GridPosition> getTerms()
	{
		return this.terms;
	}

	public int getValue()
	{
		return this.value;
	}

	public Variable(String name, int value, List<GridPosition> terms)
	{
		this.name = name;
		this.value = value;
		this.terms = terms;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTerms(List<GridPosition> terms)
	{
		this.terms = terms;
	}

	public void setValue(int value)
	{
		this.value = value;
	}
}
