/*
 * Collects ClassRef parts through chained add calls, each returning this, and hands them back from
 * build as an array in insertion order.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.List;

public class SignatureBuilder 
{
	private List parts;
	
	public SignatureBuilder addMethod(String name, Class[] parameters)
	{
		this.parts.add(new ClassRef(name, parameters));
		return this;
	}
	
	public SignatureBuilder addParameterTypes(Class[] parameters)
	{
		this.parts.add(new ClassRef(parameters));		
		return this;
	}
	
	public SignatureBuilder addName(String _name)
	{
		this.parts.add(new ClassRef(_name));
		return this;
	}
	
	private SignatureBuilder()
	{
		this.parts = new ArrayList();
	}
	
	/**
	 * The argument is never read; this delegates to the private constructor, so every builder
	 * starts with an empty list.
	 */
	public SignatureBuilder(final SignatureBuilder signatureBuilder) 
	{
		this();
	}

	public ClassRef[] build()
	{
	   return (ClassRef[]) this.parts.toArray(new ClassRef[this.parts.size()]);
	}
}
