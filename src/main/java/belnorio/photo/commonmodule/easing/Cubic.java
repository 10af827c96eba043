/*
 * Cubic easing curves that map elapsed time within duration to a value moving from begin towards
 * begin plus change.
 */
package belnorio.photo.commonmodule.easing;

public class Cubic implements Easing {

	public double easeIn(double time, double begin, double change, double duration) {
		return change * (time /= duration) * time * time + begin;
	}

	public double easeOut(double time, double begin, double change, double duration) {
		return change * ((time = time / duration - 1) * time * time + 1) + begin;
	}

	public double easeInOut(double time, double begin, double change, double duration) {
		// Time is rescaled in half-durations, so values below 1 take the accelerating first half;
		// e.g. time 0.25, duration 1 gives 0.5, so the result is change/16 plus begin.
		if ((time /= duration / 2) < 1) return change / 2 * time * time * time + begin;
		return change / 2 * ((time -= 2) * time * time + 2) + begin;
	}
}
