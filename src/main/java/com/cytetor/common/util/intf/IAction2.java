/*
 * Callback that takes two arguments and returns nothing.
 */
package com.cytetor.common.util.intf;

public interface IAction2<T1, T2> {
	void execute(T1 t1, T2 t2);
}
