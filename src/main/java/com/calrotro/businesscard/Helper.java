/*
 * Holds one process-wide mutable string in a static field.
 */
package com.calrotro.businesscard;

public class Helper {
	public static String pwd_string;
}
