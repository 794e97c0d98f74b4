/*
 * Four measurement kinds; their ordinals follow this declaration order.
 */
package com.velvovik.piex;

public enum MeasureKind 
{
	ROOT, 
	LENGTH,
	CIRCLE,
	SEGMENT,
}
