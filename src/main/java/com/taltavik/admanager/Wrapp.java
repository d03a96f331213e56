/*
 * Carries a worker thread's Ad and completion flag back to the polling thread.
 */
package com.taltavik.admanager;

class Wrapp 
{
	public volatile boolean isFinished;
	public Ad ad;
}
