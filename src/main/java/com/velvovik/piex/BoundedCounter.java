/*
 * Holds an integer kept between 1 and max, which defaults to 360. Increment and decrement stop at
 * those bounds, and lowering max pulls the value down to it.
 */
package com.velvovik.piex;

public final class BoundedCounter {
	private int value = 1;
	private int max = 360;

	public BoundedCounter() {
		value = 1;
	}

	public final int getValue() {
		return value;
	}

	public final void setMax(int max) {
		this.max = max;
		if (value > max)
		{
			value = max;
		}
	}

	public final void increment() {
		if (value < max)
		{
			value++;
		}
	}

	public final void decrement() {
		if (value > 1)
		{
			value--;
		}
	}
}
