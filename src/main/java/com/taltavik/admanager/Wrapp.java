package com.taltavik.admanager;

class Wrapp 
{
	public boolean isFinished;
	public Ad ad;
}
