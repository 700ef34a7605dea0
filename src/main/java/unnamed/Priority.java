/*
 * Declares four priority levels, ordered from LOW up to IMMEDIATE.
 */
package unnamed;

public enum Priority {
	LOW, NORMAL, HIGH, IMMEDIATE
}
