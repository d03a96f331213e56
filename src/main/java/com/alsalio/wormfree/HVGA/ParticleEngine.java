/*
 * Emits, ages and paints particles that share one set of settings. Each Update call can add one
 * particle at the current emitterLocation, then steps every particle and removes those whose ttl
 * has run out. Draw paints the rest in insertion order, and empty clears them all.
 */
package com.alsalio.wormfree.HVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;
import java.util.Vector;

public class ParticleEngine {

	private Random random;

	public Vector2 emitterLocation;

	private Vector particles;

	public Bitmap particleTexture;

	public Bitmap borderTexture;

	public Vector2 particleVelocity;

	public float particleAngle;

	public float particleAngularVelocity;

	public int particleColor;

	public float particleSize;

	public int particleTTL;

	public ParticleEngine(Bitmap texture, Bitmap border, Vector2 location, Vector2 velocity, float angle, float angularVelocity, int color, float size, int ttl) {
		particleTexture = texture;
		borderTexture = border;
		// The location object is kept as given, so changes to its X and Y, as MenuDuck makes each
		// tick, move where later particles appear.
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

	public void Update(boolean addNewParticle) {
		// Number of particles added per call when addNewParticle is true.
		int total = 1;

		if (addNewParticle) {
			for (int i = 0; i < total; i++) {
				particles.add(GenerateNewParticle());
			}
		}
		for (int index = 0; index < particles.size(); index++) {
			Particle tempParticle = (Particle) particles.elementAt(index);

			tempParticle.Update();
			if (tempParticle.ttl <= 0) {
				// Stepping the index back after removal keeps the next particle from being
				// skipped.
				particles.removeElementAt(index);
				index--;
			}
		}


	}

	private Particle GenerateNewParticle() {
		// All particles get identical settings, so they differ only in when they were spawned and
		// where the emitter stood at that time.
		return new Particle(particleTexture, borderTexture, emitterLocation, particleVelocity, particleAngle, particleAngularVelocity, particleColor, particleSize, particleTTL);
	}

	public void Draw(Canvas spriteBatch) {
		for (int index = 0; index < particles.size(); index++) {
			Particle particle = (Particle) particles.elementAt(index);
			particle.Draw(spriteBatch);
		}
	}

	public void empty() {
		particles.removeAllElements();
	}
}
