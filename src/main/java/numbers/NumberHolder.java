/*
 * Exposes one int value through getNumber(); implementations define what it means.
 */
package numbers;

public interface NumberHolder {
	int getNumber();
}
