/*
 * Declares a single no-argument cancel operation for types to implement.
 */
package com.obleto.crack.electricscreen;

public interface Cancelable {

	void cancel();

}
