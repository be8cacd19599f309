/*
 * Opaque continuation handle passed through flow collection calls.
 */
package coroutines;

public interface ResumeHandle {
}
