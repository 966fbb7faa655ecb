package com.zenvovo.platform.android.game.proxy;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Base of the aggregator's plugin classes.
 */
public class ZenvovoStatActivityStub {
}
