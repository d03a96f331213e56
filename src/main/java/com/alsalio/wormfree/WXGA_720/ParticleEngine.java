/*
 * Emits and ages particles for one emitter. Each Update(true) adds one particle copied from the
 * current emitter settings, then ages every particle and removes those whose ttl has run out. Draw
 * paints the survivors in the order they were added. emitterLocation is public and is moved by the
 * caller between updates, which is how the trail follows its source.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;
import java.util.Vector;

public class ParticleEngine {
	private Random random;
	private Vector particles;
	public Bitmap particleTexture;
	public Bitmap borderTexture;
	public Vector2 emitterLocation;
	public Vector2 particleVelocity;
	public float particleAngle;
	public float particleAngularVelocity;
	public int particleColor;
	public float particleSize;
	public int particleTTL;

	public ParticleEngine(Bitmap texture, Bitmap border, Vector2 location, Vector2 velocity, float angle, float angularVelocity, int color, float size,
			int ttl) {
		particleTexture = texture;
		borderTexture = border;
		// Kept by reference; each new particle copies it, so later moves do not drag older
		// particles along.
		emitterLocation = location;
		particleVelocity = velocity;
		particleAngle = angle;
		particleAngularVelocity = angularVelocity;
		particleColor = color;
		particleSize = size;
		particleTTL = ttl;
		particles = new Vector();
		random = new Random();
	}

	// particle engine. each frame,
	// update the old particles and generate new particles.
	public void Update(boolean addNewParticle) {

		if (addNewParticle) {
			// Exactly one particle is added per call that asks for one.
			int total = 1;

			for (int i = 0; i < total; i++) {
				particles.add(GenerateNewParticle());
			}
		}

		for (int index = 0; index < particles.size(); index++) {
			Particle tempParticle = (Particle) particles.elementAt(index);

			tempParticle.Update();
			if (tempParticle.ttl <= 0) {
				particles.removeElementAt(index);
				// Stepping back keeps the particle that shifted into this index from being
				// skipped.
				index--;
			}
		}
	}// Update

	private Particle GenerateNewParticle()
	{

		return new Particle(particleTexture, borderTexture, emitterLocation, particleVelocity, particleAngle, particleAngularVelocity,
				particleColor, particleSize, particleTTL);
	}// GenerateNewParticle

	public void Draw(Canvas spriteBatch) {
		for (int index = 0; index < particles.size(); index++) {
			Particle particle = (Particle) particles.elementAt(index);
			particle.Draw(spriteBatch);
		}
	}

	public void empty(){
		// Drops every live particle at once without drawing them.
		particles.removeAllElements();
	}

}// class
