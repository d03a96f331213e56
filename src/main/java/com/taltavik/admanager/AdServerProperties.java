/*
 * Holds a provider's binding name and its download timeout in seconds.
 */
package com.taltavik.admanager;

class AdServerProperties
{
    public String name;
    public int timeoutSecs;
    
    public AdServerProperties(String name, int timeoutSecs) {
		this.name = name;
		this.timeoutSecs = timeoutSecs;
	}
}
