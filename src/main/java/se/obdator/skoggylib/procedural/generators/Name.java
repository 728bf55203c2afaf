package se.obdator.skoggylib.procedural.generators;

/**
 * A generated first and last name.
 */
public class Name {
	/**
	 * Public and mutable; callers may change either part after generation.
	 */
	public String firstName;
	public String lastName;
	
	public Name(String firstName, String lastName) {
		this.firstName = firstName;
		this.lastName = lastName;
	}
}
