/*
 * Contract for easing curves taking elapsed time, start value, total change and duration, in three
 * variants.
 */
package belnorio.photo.commonmodule.easing;

public interface Easing {
	double easeIn(double time, double begin, double change, double duration);

	double easeOut(double time, double begin, double change, double duration);

	double easeInOut(double time, double begin, double change, double duration);
}
