/*
 * Small 2D float vector for the player heading and the particle emitter: Normalize scales in place
 * to unit length, Multiply returns a new scaled vector, and isVector2Zero tests for an exact zero.
 */
package com.alsalio.wormfree.WXGA_720;

public class Vector2 {
	public float Y;
	public float X;

	Vector2(float x, float y) {
		this.X = x;
		this.Y = y;
	}

	Vector2() {
		this.Y = 1f;
		this.X = 1f;

	}

	Vector2(Vector2 v) {
		this.X = v.X;
		this.Y = v.Y;
		
	}
	
	public void Normalize(){
		
		float factor = 1f/(float)Math.sqrt(X*X+Y*Y);
		
		X=X*factor;
		Y=Y*factor;
		
	}
	
	public static Vector2 Multiply(float scalar,Vector2 a){
		// The new vector's default 1,1 is overwritten at once.
		Vector2 temp=new Vector2();
		temp.X=a.X*scalar;
		temp.Y=a.Y*scalar;
		
		return temp;
	} 
	
	public static boolean isVector2Zero(Vector2 a){
		if(a.X==0f&&a.Y==0f)return true;
		return false;
	}
}
