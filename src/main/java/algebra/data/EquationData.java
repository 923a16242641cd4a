/*
 * Holds one generated puzzle: equation rows, named variables and a title. addVariable maps each
 * variable's grid cells to its name, so evaluate shows that name for those cells and the row's
 * number for every other cell. Rows are added by callers through the live list returned by
 * getEquations.
 */
package algebra.data;

import algebra.AlgebraRow;
import algebra.GridPosition;
import app.framework.base.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EquationData
{
	private static final String TAG = "AlgebraData";
	private List<AlgebraRow> equations = new ArrayList<>();
	private List<Variable> variables = new ArrayList<>();
	private String title;

	/**
	 * Keyed by GridPosition.toKey(); if two variables list the same cell, the later name wins.
	 */
	private HashMap<String, String> valueMap = new HashMap<>();

	public void addVariable(Variable v)
	{
		this.variables.add(v);
		for (GridPosition p : v.terms)
		{
			this.valueMap.put(p.toKey(), v.name);
		}
	}

	public String getTitle()
	{
		return this.title;
	}

	public List<Variable> getVariables()
	{
		return this.variables;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String evaluate(GridPosition pos)
	{
		if (this.hasValue(pos))
		{
			return this.valueMap.get(pos.toKey());
		}
		else
		{
			// a picks the row and b the index within its values.
			return String.valueOf(this.equations.get(pos.a).values.get(pos.b));
		}
	}

	public List<AlgebraRow> getEquations()
	{
		return this.equations;
	}

	public int getValue(String name)
	{
		for (Variable v : this.variables)
		{
			if (v.name.equals(name))
			{
				return v.value;
			}
		}

		Log.warn(TAG, name + "does not exist in getValue");

		// An unknown name also yields 0, so it cannot be told apart from a variable whose value is
		// 0.
		return 0;
	}

	public boolean hasValue(GridPosition pair)
	{
		return this.valueMap.containsKey(pair.toKey());
	}
}
